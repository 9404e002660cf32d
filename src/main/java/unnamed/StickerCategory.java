package unnamed;

import java.util.ArrayList;

/**
 * A kind of sticker pack, with its sub-categories.
 */
public final class StickerCategory {
    public final ArrayList<SubCategory> stickers;

    public StickerCategory(ArrayList<SubCategory> stickers) {
        this.stickers = stickers;
    }
}
