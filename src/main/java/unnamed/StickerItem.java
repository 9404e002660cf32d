package unnamed;

/**
 * One sticker: the path of its image under the server address of the "url" setting.
 */
public final class StickerItem {
    public final String path;

    public StickerItem(String path) {
        this.path = path;
    }

    @Override
    public String toString() {
        return path;
    }
}
