/*
 * Handles a failed suggestion request for SoftKeyboard. It logs the error and replaces everything
 * in the suggestion bar with one centered message asking for an internet connection, built with
 * the app name from resources. The message uses the same margins, font size rule and foreground
 * color as the empty-reply case in SuggestionCallback, so both failures look alike.
 */
package unnamed;

import android.graphics.Color;
import android.util.Log;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.keyboard.SoftKeyboard;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.drarivel.hinditypingkeyboard.R;

public final class VolleyErrorListener implements Response.ErrorListener {
    public final SoftKeyboard keyboard;

    public VolleyErrorListener(SoftKeyboard keyboard) {
        this.keyboard = keyboard;
    }

    @Override
    public final void onErrorResponse(VolleyError error) {
        // Written through String.valueOf, so a null error logs as "null" instead of throwing.
        String text = String.valueOf(error);
        Log.d("msg", new StringBuilder("Volly ").append("onErrorResponseqq: " + text).toString());
        this.keyboard.suggestionList.removeAllViews();
        TextView textView = new TextView(this.keyboard);
        textView.clearComposingText();
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
        layoutParams.setMargins(40, 0, 40, 0);
        layoutParams.gravity = Gravity.CENTER;
        textView.setLayoutParams(layoutParams);
        textView.setGravity(Gravity.CENTER);
        // Pixel size divided by density. For example, 42 px at density 2.0 gives 21 for
        // setTextSize.
        int value = (int) (this.keyboard.getResources().getDimension(R.dimen.suggestion_text_size) / this.keyboard.getResources().getDisplayMetrics().density);
        textView.setTextColor(Color.parseColor(this.keyboard.settings.getForegroundColor()));
        textView.setTextSize(value);
        // The int variable is reused to hold a string resource id instead of a size.
        value = R.string.app_name_without_keyboard;
        text = "Please connect to internet to get ";
        text += this.keyboard.context.getResources().getString(value) + " suggestions";
        textView.setText(text);
        this.keyboard.suggestionList.addView(textView);
    }
}
