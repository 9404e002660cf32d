/*
 * Handles the text reply to a suggestion request for SoftKeyboard and rebuilds the keyboard's
 * suggestion bar from it. A null or empty reply replaces the bar with a message asking for an
 * internet connection. Otherwise the suggestion words are pulled out of a nested JSON array and
 * kept in the static suggestions field. Each word becomes a centered TextView whose click is
 * handled by SuggestionClickListener with its index. Parsing happens before any view changes.
 */
package unnamed;

import android.graphics.Color;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.keyboard.SoftKeyboard;
import com.drarivel.hinditypingkeyboard.R;

import com.android.volley.Response;

import org.json.JSONArray;
import org.json.JSONException;

public final class SuggestionCallback implements Response.Listener {
    /**
     * Static, so the last parsed list is shared across all instances and replaced on each
     * successful reply.
     */
    public static JSONArray suggestions;
    public final SoftKeyboard keyboard;

    @Override
    public final void onResponse(Object response) {
        String string = (String) response;
        Log.w("msg", "C2041o- ".concat(String.valueOf(string)));

        if (string == null || string.equals("")) {
            // Handle empty response, show a message
            keyboard.suggestionList.removeAllViews();
            String string2 = "Please connect to internet to get ";
            TextView textView = new TextView(keyboard);
            LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
            layoutParams2.setMargins(40, 0, 40, 0);
            layoutParams2.gravity = Gravity.CENTER;
            textView.setLayoutParams(layoutParams2);
            textView.setGravity(Gravity.CENTER);
            // The dimension is in pixels, and dividing by density gives the value passed to
            // setTextSize. For example, 48 px at density 3.0 gives 16.
            int fontSize = (int) (keyboard.getResources().getDimension(R.dimen.suggestion_text_size) / keyboard.getResources().getDisplayMetrics().density);
            textView.setTextColor(Color.parseColor(keyboard.settings.getForegroundColor()));
            textView.setTextSize(fontSize);
            string2 += keyboard.context.getResources().getString(R.string.app_name_without_keyboard);
            string2 += " suggestions";
            textView.setText(string2);
            keyboard.suggestionList.addView(textView);
        } else {
            Log.w("msg", "C2041o11- ".concat(String.valueOf("")));
            Log.w("msg", "C2041o12- ".concat(String.valueOf(string)));

            try {
                // Takes element 1, then its element 0, then that element's element 1. For example,
                // [q, [[x, ["hi", "hello"]]]] yields ["hi", "hello"].
                suggestions = new JSONArray(string).getJSONArray(1).getJSONArray(0).getJSONArray(1);
                StringBuilder stringBuilder = new StringBuilder();
                stringBuilder.append(suggestions.toString());
                stringBuilder.append("");
                Log.w("msg", "C2041o155- " + stringBuilder.toString());
                // Clearing comes after the parse. A reply whose nesting does not match throws
                // before this line and leaves the bar untouched.
                keyboard.suggestionList.removeAllViews();
                keyboard.suggestionView.setVisibility(View.VISIBLE);
                // Suggestions take the place of the translation toggle, and the button hiding
                // below is guarded separately so a failure there does not stop the words from
                // being shown.
                keyboard.translationToggle.setVisibility(View.GONE);

                try {
// Hide specified views
                    keyboard.stickerButton.setVisibility(View.GONE);
                    keyboard.languageButton.setVisibility(View.GONE);
                    keyboard.settingsButton.setVisibility(View.GONE);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                for (int i = 0; i < suggestions.length(); ++i) {
                    Log.w("msg", "jSONArray1- " + stringBuilder.toString());
                    TextView textView2 = new TextView(keyboard);
                    LinearLayout.LayoutParams layoutParams3 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
                    layoutParams3.setMargins(40, 0, 40, 0);
                    layoutParams3.gravity = Gravity.CENTER;
                    textView2.setLayoutParams(layoutParams3);
                    textView2.setGravity(Gravity.CENTER);
                    int fontSize = (int)(keyboard.getResources().getDimension(R.dimen.suggestion_text_size) / keyboard.getResources().getDisplayMetrics().density);
                    textView2.setTextColor(Color.parseColor(keyboard.settings.getForegroundColor()));
                    textView2.setTextSize((float)fontSize);
                    String string4 = suggestions.getString(i);
                    textView2.setText(string4);
                    Log.w("msg", "C2028b data " + string4);
                    keyboard.suggestionList.addView(textView2);
                    // The listener gets the index and the array, so a click refers to the word
                    // shown at that slot in this reply.
                    textView2.setOnClickListener(new SuggestionClickListener(this, i, suggestions));
                }
            } catch (JSONException e) {

            }
        }
    }

    public SuggestionCallback(SoftKeyboard keyboard) {
        this.keyboard = keyboard;
    }
}
