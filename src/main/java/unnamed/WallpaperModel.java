package unnamed;

/**
 * One wallpaper of the server's list: its preview image and full background image, by path under
 * the server's address.
 */
public final class WallpaperModel {
    private final int id;
    private final String name;
    private final String cat_name;
    private final String preview_img;
    private final String background_img;

    public WallpaperModel(int id, String name, String cat_name, String preview_img, String background_img) {
        this.id = id;
        this.name = name;
        this.cat_name = cat_name;
        this.preview_img = preview_img;
        this.background_img = background_img;
    }

    public String getName() {
        return name;
    }

    public String getPreview_img() {
        return preview_img;
    }
}
