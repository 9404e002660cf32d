package unnamed;

import android.content.Context;

import com.drarivel.hinditypingkeyboard.R;

/**
 * The keyboard languages as the app's resource arrays describe them. The arrays that LanguageInfo
 * reads are loaded on first use and kept in the public fields.
 */
public final class LanguageResources {
    public final Context context;
    public String[] layoutValues;
    public String[] alphabetKeys;
    public String[] alphabetValues;
    public String[] diacriticLanguages;

    public LanguageResources(Context context) {
        this.context = context;
    }

    public String[] getLanguageNames() {
        return context.getResources().getStringArray(R.array.language_names);
    }

    public String[] getShortNames() {
        return context.getResources().getStringArray(R.array.language_short_names);
    }

    public String[] getPrimaryOnlyLanguages() {
        return context.getResources().getStringArray(R.array.primary_only_languages);
    }

    /**
     * The value that stands at the key's place in keys, or "" when the key is not there.
     */
    public static String lookup(String key, String[] keys, String[] values) {
        for (int i = 0; i < keys.length && i < values.length; i++) {
            if (keys[i].equalsIgnoreCase(key)) {
                return values[i];
            }
        }
        return "";
    }
}
