package unnamed;

import android.content.Context;

/**
 * The language of the keyboard layout in use, as the language button stores it.
 */
public final class LayoutHelper {
    public final String name;

    public LayoutHelper(Context context) {
        name = AppPreferences.GetLangSelect();
    }
}
