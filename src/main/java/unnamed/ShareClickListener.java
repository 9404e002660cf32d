package unnamed;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.drarivel.hinditypingkeyboard.R;
import com.drarivel.hinditypingkeyboard.activity.TranslateActivity;

/**
 * Shares the translation as plain text through a chooser, as the overlay's share button does. An
 * empty output shows "No Text Found" instead.
 */
public final class ShareClickListener implements View.OnClickListener {
    public final TranslateActivity activity;

    public ShareClickListener(TranslateActivity translateActivity) {
        this.activity = translateActivity;
    }

    @Override
    public final void onClick(View view) {
        String text = TranslateActivity.Edit_output.getText().toString();
        if ("".equals(text)) {
            Toast.makeText(this.activity, "No Text Found", Toast.LENGTH_SHORT).show();
            return;
        }
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, text);
        this.activity.startActivity(Intent.createChooser(intent, this.activity.getResources().getString(R.string.share_via)));
    }
}
