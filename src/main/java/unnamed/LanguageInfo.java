/*
 * Resolves a language name into keyboard settings by matching it against the language list from
 * LanguageResources. On a match it records the list index and the list's spelling of the name. It
 * then fills the short name, layout, alphabet, symbols and two flags from resource arrays. The
 * helper loads each cached array only when it is still null. A name with no match is searched
 * again as English.
 */
package unnamed;

import android.content.Context;

import java.util.Arrays;
import com.drarivel.hinditypingkeyboard.R;

public final class LanguageInfo extends LanguageBase {
    private String languageName;
    private String shortName;
    private String layout;
    private String symbols;
    private String alphabet;
    public String prefix;
    private boolean hasDiacritics = false;
    private boolean isSecondaryLayout = true;
    private boolean enabled = true;
    public int index;
    private Context context;

    public LanguageInfo(Context context, String languageName) {
        super(languageName);
        this.context = context;
        this.languageName = languageName;

        LanguageResources helper = new LanguageResources(context);
        String inputLanguage = this.languageName;
        String[] allLanguages = helper.getLanguageNames();
        // an unknown language falls back to English
        while(true) {
            for(int i=0; i < allLanguages.length; i++) {
                // Names match without regard to case. Every later lookup keys on the matched name.
                if (inputLanguage.equalsIgnoreCase(allLanguages[i])) {
                    this.index = i;
                    languageName = allLanguages[i];
                    this.languageName = languageName;
                    // The short name is taken by the same index as the matched name, so the two
                    // arrays must stay aligned.
                    shortName = helper.getShortNames()[index];
                    String[] names = helper.getLanguageNames();
                    if (helper.layoutValues == null) {
                        helper.layoutValues = helper.context.getResources().getStringArray(R.array.layout_values);
                    }
                    layout = LanguageResources.lookup(languageName, names, helper.layoutValues);
                    if (helper.alphabetKeys == null) {
                        helper.alphabetKeys = helper.context.getResources().getStringArray(R.array.alphabet_keys);
                    }
                    String[] keys = helper.alphabetKeys;
                    if (helper.alphabetValues == null) {
                        helper.alphabetValues = helper.context.getResources().getStringArray(R.array.alphabet_values);
                    }
                    alphabet = LanguageResources.lookup(languageName, keys, helper.alphabetValues);
                    // Looked up with the language names as keys and the short names as values,
                    // which is the same pairing that shortName uses by index.
                    symbols = LanguageResources.lookup(languageName, helper.getLanguageNames(), helper.getShortNames());
                    prefix = "";
                    // Diacritic support is checked only when an alphabet was found. With an empty
                    // alphabet the flag keeps its default of false.
                    if (!alphabet.isEmpty()) {
                        if (helper.diacriticLanguages == null) {
                            helper.diacriticLanguages = helper.context.getResources().getStringArray(R.array.diacritic_languages);
                        }
                        hasDiacritics = Arrays.asList(helper.diacriticLanguages).contains(this.languageName);
                    }
                    // True unless the language appears in the primary-only list.
                    isSecondaryLayout = !Arrays.asList(helper.getPrimaryOnlyLanguages()).contains(this.languageName);
                    enabled = true;
                    return;
                }
            }
            inputLanguage = "English";
        }
    }
}
