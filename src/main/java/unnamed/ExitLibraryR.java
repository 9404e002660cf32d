/*
 * Mirrors the app's own R constants under ExitLibraryR, so the exit-page code can name its item
 * layouts, views and default icon through this one class. Each value equals the app's id of the
 * same name.
 */
package unnamed;

import com.drarivel.hinditypingkeyboard.R;

/**
 * The exit-page library's resource ids, which are the app's own.
 */
public final class ExitLibraryR {

    public static final class layout {
        public static final int lib_exit_item_grid = R.layout.lib_exit_item_grid;
        public static final int lib_exit_item_list = R.layout.lib_exit_item_list;
    }

    public static final class id {
        public static final int app_name = R.id.app_name;
        public static final int app_icon = R.id.app_icon;
        public static final int app_rating = R.id.app_rating;
        public static final int app_size = R.id.app_size;
        public static final int app_download = R.id.app_download;
        public static final int app_download_num = R.id.app_download_num;
    }

    public static final class drawable {
        public static final int lib_exit_app_default_icon = R.drawable.lib_exit_app_default_icon;
    }
}
