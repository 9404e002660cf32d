/*
 * Shows the speech languages offered by the Google search app's recognizer as a searchable list.
 * onCreate wires the views and reads the saved voice tag. It then sends an ordered
 * ACTION_GET_LANGUAGE_DETAILS broadcast, and its result receiver turns the returned language tags
 * into Locale objects, hides the loading view and builds the shared static adapter. Typing in the
 * search field filters the tags through getFilter. getFilter reads both MainvrStringLocales and
 * the parallel mLocaleList, so filtering only runs once the reply has filled them.
 */
package com.drarivel.hinditypingkeyboard.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.speech.RecognizerIntent;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SearchView;

import com.balysv.materialripple.MaterialRippleLayout;
import com.drarivel.hinditypingkeyboard.R;

import java.util.ArrayList;
import java.util.Locale;

import unnamed.LanguageListAdapter;

public class VoiceTypingLangListActivity extends Activity implements SearchView.OnQueryTextListener {

    /**
     * Full tag list from the recognizer reply, index-aligned with mLocaleList; empty until the
     * reply arrives.
     */
    ArrayList<String> MainvrStringLocales = new ArrayList<String>();
    /**
     * Tags currently handed to the adapter: either the same list object as MainvrStringLocales or
     * a fresh filtered copy from getFilter.
     */
    ArrayList<String> vrStringLocales = new ArrayList<String>();
    private ListView lst;
    /**
     * Locale for each entry of MainvrStringLocales at the same index; null until the reply, which
     * the filter code checks before calling getFilter.
     */
    Locale[] mLocaleList;
    ImageView BackButton;

    private SharedPreferences prefs1;
    MaterialRippleLayout  lang_BackButton,search1_rel,lay_voice_close;
    private EditText editsearch;
    private Locale ml;
    private ImageView voice_close;
    private RelativeLayout load_progress;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.activity_voice_typing_lang_list);

        // THEME_PREFS also holds the chosen voice language under lang_pos, read further down.
        prefs1 = getSharedPreferences("THEME_PREFS", Context.MODE_PRIVATE);
        Intent detailsIntent = new Intent(RecognizerIntent.ACTION_GET_LANGUAGE_DETAILS);
        // Restricting the intent to the Google search package sends the language-details query
        // only to that app, which answers with the supported language tags in the result extras.
        detailsIntent.setPackage("com.google.android.googlequicksearchbox");

        lst = findViewById(R.id.lst);

        BackButton = findViewById(R.id.BackButton);

        lang_BackButton =findViewById(R.id.lang_BackButton);
        search1_rel =findViewById(R.id.search1_rel);
        voice_close =findViewById(R.id.voice_close);
        lay_voice_close =findViewById(R.id.lay_voice_close);
        load_progress =findViewById(R.id.load_progress);
        lang_BackButton.setOnClickListener(new BackClickListener());
        BackButton.setOnClickListener(new BackClickListener());

        vrStringLocales = new ArrayList<>();
        editsearch = findViewById(R.id.search_view1);
        Typeface custom_font_subtxt = Typeface.createFromAsset(getAssets(), "fonts/subtext.ttf");
        editsearch.setTypeface(custom_font_subtxt);
        editsearch.setTextSize(18);
        // The loading view stays visible until the recognizer reply is processed in the receiver
        // below.
        load_progress.setVisibility(View.VISIBLE);

        editsearch.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                Log.w("msg","s===="+s);
                // Non-empty text filters by locale names; empty text, or text typed before
                // mLocaleList exists, shows the full list, which is still empty before the reply.
                // The adapter is skipped while null, as it is until the first reply builds it.
                if (s.length() > 0 && (!s.toString().matches(""))&&mLocaleList!=null) {
                    vrStringLocales = getFilter(s.toString().toLowerCase());
                    if (adapter1 != null) {
                        adapter1.setNewData(vrStringLocales);
                        adapter1.notifyDataSetChanged();
                    }
                } else {
                    vrStringLocales = MainvrStringLocales;
                    if (adapter1 != null) {
                        adapter1.setNewData(vrStringLocales);
                        adapter1.notifyDataSetChanged();
                    }
                }
            }
        });
        voice_close.setOnClickListener(new ClearClickListener());
        lay_voice_close.setOnClickListener(new ClearClickListener());
        // Saved voice tag, defaulting to hi-IN; it is passed to the adapter and compared against
        // each returned tag.
        voiceCode = prefs1.getString("lang_pos","hi-IN");

        // This receiver is the final result receiver of the ordered broadcast, so it runs after
        // the recognizer has set its result extras; 1234 and the null data and extras are only the
        // initial result values.
        sendOrderedBroadcast(detailsIntent, null, new BroadcastReceiver() {

            @Override
            public void onReceive(Context context, Intent intent) {
                // getResultExtras(true) creates an empty bundle when none was set, so a reply
                // without languages shows up as the missing-key branch.
                Bundle results = getResultExtras(true);
                if (results != null) {
                    if (results.containsKey(RecognizerIntent.EXTRA_SUPPORTED_LANGUAGES)) {
                        Log.i("TAG", "onReceive: EXTRA_SUPPORTED_LANGUAGES present");
                        MainvrStringLocales = results.getStringArrayList(RecognizerIntent.EXTRA_SUPPORTED_LANGUAGES);
                        Log.i("TAG", "onReceive: EXTRA_SUPPORTED_LANGUAGES size:  "+vrStringLocales.size());
                        vrStringLocales = MainvrStringLocales;
                        mLocaleList = new Locale[MainvrStringLocales.size()];
                        for (int i = 0; i < MainvrStringLocales.size(); i++) {
                            // Each tag is split on hyphens: en-IN gives Locale(en, IN), and a
                            // three-part tag such as zh-Hans-CN gives Locale(zh-Hans, CN).
                            String[] codeParts = MainvrStringLocales.get(i).split("-");
                            ml = null;
                            if (codeParts.length == 1) {
                                ml = new Locale(codeParts[0]);
                                Log.w("msg","" + codeParts[0]);
                            } else if (codeParts.length == 2) {
                                ml = new Locale(codeParts[0], codeParts[1]);
                                Log.w("msg",codeParts[0] + "()" + codeParts[1]);
                            } else if (codeParts.length == 3) {
                                Log.w("msg",codeParts[0] + "-" + codeParts[1]+"()" + codeParts[2]);
                                ml = new Locale(codeParts[0] + "-" + codeParts[1], codeParts[2]);
                            }
                            mLocaleList[i] = ml;
                        }

                        String Sel_voice ="";
                        int select_pos = 0;
                        if(vrStringLocales.size()>=0){
                            Log.w("msg","LANg. NAme--"+"=========================");
                            load_progress.setVisibility(View.GONE);
                        }
                        // One pass sets select_pos to the index of en-IN, leaving 0 if it is
                        // absent and keeping the last index if it repeats.
                        for (int k = 0; k < vrStringLocales.size(); k++) {
                            Log.w("msg","LANg. NAme--"+mLocaleList[k].getDisplayName());
                            Log.w("msg","LANg. pos--"+vrStringLocales.get(k));
                            if (vrStringLocales.get(k).matches("en-IN")) {
                                select_pos=k;
                            }
                            if (voiceCode.matches(vrStringLocales.get(k))) {
                                Sel_voice = mLocaleList[k].getDisplayName();
                            }
                            if(Sel_voice.equals("")||Sel_voice.equals(null)){
                                Sel_voice="en-IN";

                            }
                        }
                        Log.w("msg","Sel_voice=="+Sel_voice);

                        // The adapter is created only here, after the tags and locales are ready,
                        // and receives the en-IN index and the saved voice tag.
                        adapter1 = new LanguageListAdapter(VoiceTypingLangListActivity.this, vrStringLocales,select_pos, voiceCode);
                        lst.setAdapter(adapter1);
                    } else {
                        Log.w("TAG", "onReceive: missing EXTRA_SUPPORTED_LANGUAGES");
                    }
                } else {
                    Log.w("TAG", "onReceive: Bundle null");
                }
            }
        }, null, 1234, null, null);
    }

    final class BackClickListener implements View.OnClickListener {
        private BackClickListener() {
        }

        @Override
        public final void onClick(View view) {
            // Both back views route through onBackPressed so they share its keyboard and finishing
            // steps.
            onBackPressed();
        }
    }

    @Override
    public void onBackPressed() {
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        // From Jelly Bean on, this closes this activity and the ones below it in the task that
        // share its affinity. On older versions, only this activity is closed.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            finishAffinity();
        } else {
            finish();
        }
        ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE)).toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
    }

    /**
     * Static, so it is shared by every instance of this activity and outlives any one of them;
     * null until a recognizer reply has been processed.
     */
    public static LanguageListAdapter adapter1;
    String voiceCode;

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Keeps each tag whose locale name contains the text, checking the language name in its own
     * language first (hi-IN gives हिन्दी), then the display name in the device locale (Hindi
     * (India) on an English device). Typing hin or हिन् therefore both find hi-IN. Results keep
     * the order of MainvrStringLocales, and a tag is added once even when both names match.
     */
    public ArrayList<String> getFilter(String charText) {
        ArrayList<String> filterlist = new ArrayList<String>();
        for (int i = 0; i < MainvrStringLocales.size(); i++) {
            if (mLocaleList[i].getDisplayLanguage(mLocaleList[i]).toLowerCase().contains(charText.toLowerCase())) {
                filterlist.add(MainvrStringLocales.get(i));
            }else if (mLocaleList[i].getDisplayName().toLowerCase().contains(charText.toLowerCase())) {
                filterlist.add(MainvrStringLocales.get(i));
            }
        }
        return filterlist;
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        // Returning false leaves submit handling to the SearchView's default behaviour.
        return false;
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        // Same filtering as the text watcher; returning true marks the query change as handled.
        if (newText.length() > 0 && (!newText.matches(""))&&mLocaleList!=null) {
            vrStringLocales = getFilter(newText.toLowerCase());
            if (adapter1 != null) {
                adapter1.setNewData(vrStringLocales);
                adapter1.notifyDataSetChanged();
            }
        } else {
            vrStringLocales = MainvrStringLocales;
            if (adapter1 != null) {
                adapter1.setNewData(vrStringLocales);
                adapter1.notifyDataSetChanged();
            }
        }
        return true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Keeps the search field from holding focus when the screen comes back.
        editsearch.clearFocus();
    }

    final class ClearClickListener implements View.OnClickListener {
        private ClearClickListener() {
        }

        @Override
        public final void onClick(View view) {
            // Clearing the text fires afterTextChanged with empty text, which restores the full
            // list.
            editsearch.getText().clear();
        }
    }
}
