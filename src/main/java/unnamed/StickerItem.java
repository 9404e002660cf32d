package unnamed;

/**
 * One sticker: the group it belongs to, and the path of its image under the server address of the
 * "url" setting.
 */
public final class StickerItem {
    public final String group;
    public final String path;

    public StickerItem(String group, String path) {
        this.group = group;
        this.path = path;
    }

    @Override
    public String toString() {
        return path;
    }
}
