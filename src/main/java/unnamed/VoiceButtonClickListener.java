/*
 * Starts voice input when the voice icon is clicked, after a short pulse animation on the icon.
 */
package unnamed;

import android.view.View;
import android.view.animation.ScaleAnimation;

import com.drarivel.hinditypingkeyboard.activity.TranslateActivity;

public final class VoiceButtonClickListener implements View.OnClickListener {
    public final TranslateActivity activity;

    public VoiceButtonClickListener(TranslateActivity translateActivity) {
        this.activity = translateActivity;
    }

    @Override
    public final void onClick(View view) {
        ScaleAnimation scaleAnimation = new ScaleAnimation(1.0f, 1.1f, 1.0f, 1.1f, 1, 0.5f, 1, 0.5f);
        scaleAnimation.setDuration(200L);
        this.activity.Img_Voice.startAnimation(scaleAnimation);
        // The animation runs on its own, so recognition starts at once rather than after the 200
        // ms pulse ends.
        this.activity.startVoiceRecognition();
    }
}
