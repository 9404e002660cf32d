package unnamed;

import java.util.ArrayList;

/**
 * A named group of stickers, shown as one chip of the sticker panel.
 */
public final class SubCategory {
    public final String name;
    public final ArrayList<StickerItem> subItems;

    public SubCategory(String name, ArrayList<StickerItem> subItems) {
        this.name = name;
        this.subItems = subItems;
    }
}
