/*
 * Shows language tags from a list of strings as rows that each hold a name and a checkbox. Each
 * tag is turned into a Locale for display, and the row whose tag matches sel is checked. A tap on
 * an unchecked row, or a click that checks its box, writes the choice to the "THEME_PREFS"
 * preferences (pos, pos_lang, lang_pos, voice_lang), sets SoftKeyboard.savedLanguage, shows a
 * toast and finishes the hosting Activity. The context must be an Activity for the finish step;
 * any exception there is caught and ignored after the preferences are already saved. setNewData
 * swaps the list that getCount and getView read.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.ListAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.keyboard.SoftKeyboard;
import com.drarivel.hinditypingkeyboard.R;

import java.util.ArrayList;
import java.util.Locale;

public final class LanguageListAdapter extends ArrayAdapter<String> {

    /**
     * One editor, taken in the constructor, is shared by both click listeners. Each commit writes
     * to disk synchronously.
     */
    private final SharedPreferences.Editor edit;
    private final SharedPreferences prefs;
    ListAdapter adapter;
    Context context;
    /**
     * Tag of the currently selected language. getView uses it as a regular expression against each
     * row's tag.
     */
    String sel;
    int def;
    private ArrayList<String> dataItem = new ArrayList<>();

    public LanguageListAdapter(Context context1, ArrayList<String> data, int def1, String sel1) {
        super(context1, R.layout.lenguage_list, data);
        context = context1;
        dataItem = data;
        def = def1;
        sel = sel1;
        prefs = context.getApplicationContext().getSharedPreferences("THEME_PREFS", Context.MODE_PRIVATE);
        edit = prefs.edit();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Locale locale = null;
        LayoutInflater inflater = LayoutInflater.from(context);

        // Every call inflates a new row and does not reuse convertView, so the holder stored as
        // the tag belongs only to this row.
        final View rowView = inflater.inflate(R.layout.lenguage_list, null);
        final LanguageViewHolder viewHolder = new LanguageViewHolder();
        viewHolder.text = rowView.findViewById(R.id.locale_name);
        viewHolder.voice_langselection = rowView.findViewById(R.id.voice_langselection);
        viewHolder.voicerl_lang = rowView.findViewById(R.id.voicerl_lang);

        rowView.setTag(viewHolder);
        // Splits the tag on "-". One part gives a language, two give language and country, and
        // three join the first two as the language with the third as the country. For example,
        // "en-US" becomes Locale("en", "US"). A tag with four or more parts leaves locale null.
        String[] split = dataItem.get(position).split("-");
        if (split.length == 1) {
            locale = new Locale("" + split[0]);
            Log.w("msg", "" + split[0]);
        } else if (split.length == 2) {
            locale = new Locale("" + split[0], "" + split[1]);
            Log.w("msg", split[0] + "()" + split[1]);
        } else if (split.length == 3) {
            Log.w("msg", split[0] + "-" + split[1] + "()" + split[2]);
            locale = new Locale(split[0] + "-" + split[1], "" + split[2]);
        }
        // These exact tags replace whatever the split produced. For example, "cmn-Hans-CN" would
        // otherwise become Locale("cmn-Hans", "CN").
        if (dataItem.get(position).equals("cmn-Hans-CN")) {
            locale = new Locale("zh", "CN");
        } else if (dataItem.get(position).equals("cmn-Hans-HK")) {
            locale = new Locale("zh", "HK");
        }
        if (dataItem.get(position).equals("cmn-Hant-TW")) {
            locale = new Locale("zh", "TW");
        }
        if (dataItem.get(position).equals("yue-Hant-HK")) {
            locale = new Locale("yue-hant", "HK");
        }

        // The tag must have one to three parts or match an override, because locale is used here
        // without a null check. A language whose own-locale name contains "English" shows only its
        // display name; any other shows its native name, then " - ", then the display name.
        if (locale.getDisplayLanguage(locale).contains("English")) {
            viewHolder.text.setText(locale.getDisplayName());
        } else {
            viewHolder.text.setText(locale.getDisplayLanguage(locale) + " - " + locale.getDisplayName());
        }

        // The CheckBox toggles before onClick runs, so isChecked() being true here means this
        // click just checked the box. A click that unchecks it changes nothing.
        viewHolder.voice_langselection.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                if (viewHolder.voice_langselection.isChecked()) {
                    SoftKeyboard.savedLanguage = (String) viewHolder.text.getText();
                    edit.putInt("pos", position);
                    edit.putString("pos_lang", viewHolder.text.getText().toString());
                    edit.putString("lang_pos", dataItem.get(position));
                    edit.commit();
                    notifyDataSetChanged();
                    Log.w("msg", "lang===" + prefs.getString("pos_lang", ""));

                    edit.putBoolean("voice_lang", true);
                    edit.commit();
                    try {
                        // From API 16, finishAffinity closes this Activity and the ones below it
                        // in the task that share its affinity; older platforms finish only this
                        // Activity.
                        if (Build.VERSION.SDK_INT >= 16) {
                            Toast.makeText(context, viewHolder.text.getText().toString() + "Language Selected", Toast.LENGTH_SHORT).show();
                            ((Activity) context).finishAffinity();
                        } else {
                            Toast.makeText(context, viewHolder.text.getText().toString() + "Language Selected", Toast.LENGTH_SHORT).show();
                            ((Activity) context).finish();
                        }

                    } catch (Exception e) {
                    }

                }
            }
        });

        // A tap on the row container only saves a choice when the box is unchecked. In both
        // branches the box ends up checked.
        viewHolder.voicerl_lang.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                if (!viewHolder.voice_langselection.isChecked()) {
                    SoftKeyboard.savedLanguage = (String) viewHolder.text.getText();
                    edit.putInt("pos", position);
                    edit.putString("pos_lang", (String) viewHolder.text.getText());
                    edit.putString("lang_pos", dataItem.get(position));
                    edit.commit();
                    notifyDataSetChanged();
                    try {
                        Toast.makeText(context, viewHolder.text.getText().toString() + "Language Selected", Toast.LENGTH_SHORT).show();
                        edit.putBoolean("voice_lang", true);
                        edit.commit();
                        Log.w("msg", "voice_lang==" + prefs.getBoolean("voice_lang", false));

                        if (Build.VERSION.SDK_INT >= 16) {
                            ((Activity) context).finishAffinity();
                        } else {
                            ((Activity) context).finish();
                        }

                    } catch (Exception e) {
                    }
                    // This runs after the finish call has been requested, so it only updates the
                    // row of an Activity that is already closing.
                    viewHolder.voice_langselection.setChecked(true);

                } else {
                    viewHolder.voice_langselection.setChecked(true);

                }
            }
        });

        Log.w("msg", "----------------------------------" + dataItem.get(position));
        Log.w("msg", "----------------------------------" + sel);
        // The check state is set on every call because each row is new. String.matches needs the
        // whole tag to match sel, so a sel of "en-US" checks only the "en-US" row.
        if (locale != null) {
            if (sel.matches(dataItem.get(position))) {
                Log.w("msg", "checked");
                viewHolder.voice_langselection.setChecked(true);
            } else {
                viewHolder.voice_langselection.setChecked(false);
            }
        }
        return rowView;
    }

    /**
     * Replaces only the list this adapter reads. The list given to the ArrayAdapter superclass
     * stays the same, which is why getCount is overridden.
     */
    public void setNewData(ArrayList<String> newData) {
        dataItem = newData;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return dataItem.size();
    }


    public final class LanguageViewHolder {
        CheckBox voice_langselection;
        TextView text;
        RelativeLayout voicerl_lang;
    }
}
