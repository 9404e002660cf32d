/*
 * Click handler that gives visual feedback and saves the current input and output text to the
 * translator service's history database. It switches the icon to the saved image and plays the
 * show animation, and 300 ms later HideAnimationRunnable plays the hide animation and hides the
 * icon. The database insert runs right away and does not wait for the animation.
 */
package unnamed;

import android.os.Handler;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.ImageView;

import com.drarivel.hinditypingkeyboard.R;
import com.drarivel.hinditypingkeyboard.activity.CBTranslatorWatcherService;

public final class SaveTranslationListener implements View.OnClickListener {
    public final CBTranslatorWatcherService service;
    public final ImageView icon;
    public final EditText inputField;
    public final EditText outputField;

    public SaveTranslationListener(CBTranslatorWatcherService service, ImageView icon, EditText inputField, EditText outputField) {
        this.service = service;
        this.icon = icon;
        this.inputField = inputField;
        this.outputField = outputField;
    }

    @Override
    public final void onClick(View view) {
        Animation animation = AnimationUtils.loadAnimation(this.service.getApplicationContext(), R.anim.save_icon_show);
        Animation animation2 = AnimationUtils.loadAnimation(this.service.getApplicationContext(), R.anim.save_icon_hide);
        this.icon.setImageResource(R.drawable.saved_icon);
        this.icon.startAnimation(animation);
        // new Handler() binds to the looper of the thread handling the click, so the delayed
        // runnable changes the icon on that same thread.
        new Handler().postDelayed(new HideAnimationRunnable(this, animation2), 300L);
        // Saves the service's language codes as they are at click time, with the current epoch
        // time in milliseconds.
        CBTranslatorWatcherService.historyDatabase.insertHistory(this.inputField.getText().toString(), this.outputField.getText().toString(), this.service.fromLanguageCode, this.service.toLanguageCode, System.currentTimeMillis(), 2);
    }
}
