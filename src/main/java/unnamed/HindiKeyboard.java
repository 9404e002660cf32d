/*
 * Builds a Keyboard whose key sizes come from a given total height instead of the XML row heights.
 * Each key gets a quarter of that height, and rows are re-stacked from the top with no vertical
 * gap. The two layout-file constructors store the height, create AppSettings and call refresh,
 * which runs setKeyHeight. The character-template constructor does none of this. While the base
 * class parses the XML it calls createKeyFromXml for each key, which makes EdgeAwareKey instances
 * and records the key with code 10 as the enter key, so updateEnterKeyAppearance can later change
 * its icon.
 */
package unnamed;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.XmlResourceParser;
import android.inputmethodservice.Keyboard;
import android.util.Log;
import com.drarivel.hinditypingkeyboard.R;

public final class HindiKeyboard extends Keyboard {
    /**
     * Both heights are static, so every instance shares them, and building a second keyboard
     * changes the height the first one reports from getHeight.
     */
    public static int mKeyHeight = 0;
    public static int keyboardHeight;
    int mVerticleGap;
    /**
     * Running y position for re-stacked rows. It starts at 0, grows by one key height each time
     * setKeyHeight reaches a new row, and is never reset here.
     */
    int margin;
    public AppSettings utils;
    public Keyboard.Key enterKey;
    public Context context;

    public HindiKeyboard(Context context, int xmlLayoutResId, int heightAdjust) {
        super(context, xmlLayoutResId);
        this.context = context;
        keyboardHeight = heightAdjust;
        Log.w("msg", "my keyboard keybpardHeight11---------" + keyboardHeight);
        this.initUtils();
        this.refresh();
    }

    public HindiKeyboard(Context context, int xmlLayoutResId, int modeId, int heightAdjust) {
        super(context, xmlLayoutResId, modeId);
        this.context = context;
        keyboardHeight = heightAdjust;
        Log.w("msg", "my keyboard keybpardHeight11---------" + keyboardHeight);
        this.initUtils();
        this.refresh();
    }

    public HindiKeyboard(Context context, int layoutTemplateResId, CharSequence characters, int columns, int horizontalPadding) {
        super(context, layoutTemplateResId, characters, columns, horizontalPadding);
    }

    private void initUtils() {
        this.utils = new AppSettings(this.context);
    }

    private void refresh() {
        // The total height is split evenly over four rows, e.g. heightAdjust 800 gives 200 per
        // key. Integer division drops the remainder, so 802 also gives 200.
        mKeyHeight = keyboardHeight /4 ;
        Log.w("msg", "my keyboard mKeyHeight---------" + mKeyHeight);
        this.mVerticleGap = 0;
        this.setKeyHeight(mKeyHeight);
        // The base Keyboard builds its nearest-key grid lazily on the first getNearestKeys call,
        // so calling it here builds the grid from the moved and resized keys.
        this.getNearestKeys(0, 0);
    }

    /**
     * Reports the stored heightAdjust rather than the base class's computed total, so a view
     * sizing itself from this keyboard uses the requested height.
     */
    public final int getHeight() {
        return keyboardHeight;
    }

    public final void updateEnterKeyAppearance(int enterKeyType) {
        Keyboard.Key enterKey = this.enterKey;
        if (enterKey != null) {
            // Action bits of the editor's IME options plus the no-enter-action flag
            switch (enterKeyType & 1073742079) {
                // Cases 2 to 6 are EditorInfo's GO, SEARCH, SEND, NEXT and DONE actions, and each
                // one sets the type to "special". Any other value goes to default as "normal",
                // including an action with the masked-in flag bit set, e.g. DONE plus that flag no
                // longer equals 6.
                case 2:
                    this.utils.SetKeyboardType("special");
                    enterKey.iconPreview = null;
                    enterKey.icon = ContextHelper.getDrawable2(this.context, R.drawable.enter_go);
                    break;
                case 3:
                    this.utils.SetKeyboardType("special");
                    enterKey.icon = ContextHelper.getDrawable2(this.context, R.drawable.enter_search);
                    this.enterKey.label = null;
                    break;
                case 4:
                    this.utils.SetKeyboardType("special");
                    enterKey.iconPreview = null;
                    enterKey.icon = ContextHelper.getDrawable2(this.context, R.drawable.enter_send);
                    break;
                case 5:
                    this.utils.SetKeyboardType("special");
                    enterKey.iconPreview = null;
                    enterKey.icon = ContextHelper.getDrawable2(this.context, R.drawable.enter_next);
                    break;
                case 6:
                    this.utils.SetKeyboardType("special");
                    enterKey.iconPreview = null;
                    enterKey.icon = ContextHelper.getDrawable2(this.context, R.drawable.enter_done);
                    break;
                default:
                    this.utils.SetKeyboardType("normal");
                    enterKey.icon = ContextHelper.getDrawable2(this.context, R.drawable.enter_return);
                    this.enterKey.label = null;
                    break;
            }
        }
    }

    public final Keyboard.Key createKeyFromXml(Resources resources, Keyboard.Row parent, int x, int y, XmlResourceParser parser) {
        Keyboard.Key key = new HindiKeyboard.EdgeAwareKey(resources, parent, x, y, parser);
        // codes[0] is the key's primary code, and 10 is the newline character. If several keys
        // emit it, the last one parsed becomes enterKey.
        if (key.codes[0] == 10) {
            this.enterKey = key;
        }
        return key;
    }

    protected final void setKeyHeight(int mKeyHeight) {
        Log.w("msg", "my keyboard mKeyHeight---------" + mKeyHeight);
        // m holds the original y of the last row seen. getKeys returns keys in parse order, row by
        // row, so a larger y marks the start of a new row.
        int m =0;
        for (Keyboard.Key key : this.getKeys()) {
            key.height =mKeyHeight;
            // First-row keys at y 0 stay where they are, and every later row is moved to margin.
            // For example, with key height 200 and XML rows at y 0, 150 and 300, the rows end at
            // 0, 200 and 400.
            if (key.y != 0) {
                if (key.y - m > 0) {
                    margin += HindiKeyboard.mKeyHeight + this.mVerticleGap;
                    m = key.y;
                }
                key.y = margin;
            }
        }
        // Also stores the height as the base class's default key height.
        super.setKeyHeight(mKeyHeight);
    }

    static final class EdgeAwareKey extends Keyboard.Key {
        public EdgeAwareKey(Resources res, Keyboard.Row parent, int x, int y, XmlResourceParser parser) {
            super(res, parent, x, y, parser);
        }

        // Keys on a keyboard edge also accept touches beyond their bounds on that side
        public final boolean isInside(int x, int y) {
            // Bits 1, 2, 4 and 8 are Keyboard's EDGE_LEFT, EDGE_RIGHT, EDGE_TOP and EDGE_BOTTOM.
            // For example, a left-edge key at x 0 with width 100 accepts a touch at x -20, because
            // for it only x <= 100 is checked on that side.
            boolean leftEdge = (this.edgeFlags & 1) > 0;
            boolean rightEdge = (this.edgeFlags & 2) > 0;
            boolean topEdge = (this.edgeFlags & 4) > 0;
            boolean bottomEdge = (this.edgeFlags & 8) > 0;
            if ((x >= this.x || leftEdge && x <= this.x + this.width) && (x < this.x + this.width || rightEdge && x >= this.x) && (y >= this.y || topEdge && y <= this.y + this.height) && (y < this.y + this.height || bottomEdge && y >= this.y)) {
                return true;
            } else {
                return false;
            }
        }
    }
}
