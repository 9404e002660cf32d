/*
 * Requests the sticker list through the app's Volley queue and, as its own success listener,
 * rebuilds the shared categories list from the JSON. The expected shape is an object whose
 * "stickers" array holds kinds. Each kind has a "sub" array of groups, and each group has a "name"
 * and an "items" array of image paths.
 */
package unnamed;

import android.util.Log;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;
import com.drarivel.hinditypingkeyboard.mApp;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * Fetches the sticker list from the server (AppSettings.loadsticker) and fills the keyboard's
 * sticker categories with it: each kind of sticker, its groups and their images' paths.
 */
public final class StickerLoader implements Response.Listener<String> {
    private final ArrayList<StickerCategory> categories;

    public StickerLoader(ArrayList<StickerCategory> categories) {
        this.categories = categories;
    }

    public void load() {
        // Failures are only logged, which leaves categories as they were.
        mApp.getInstanceSynchronized().getRequestQueue().add(new StringRequest(AppSettings.serverUrl(AppSettings.loadsticker),
                this, error -> Log.w("msg", "stickers not loaded: " + error)));
    }

    @Override
    public void onResponse(String response) {
        try {
            JSONArray kinds = new JSONObject(response).getJSONArray("stickers");
            // The list is cleared only after the stickers array has been read, so a reply without
            // that array keeps the old list. A bad group in the second kind, however, leaves only
            // the first kind.
            categories.clear();
            for (int i = 0; i < kinds.length(); i++) {
                JSONArray groups = kinds.getJSONObject(i).getJSONArray("sub");
                ArrayList<SubCategory> subCategories = new ArrayList<>();
                for (int j = 0; j < groups.length(); j++) {
                    String name = groups.getJSONObject(j).getString("name");
                    JSONArray items = groups.getJSONObject(j).getJSONArray("items");
                    ArrayList<StickerItem> stickers = new ArrayList<>();
                    for (int k = 0; k < items.length(); k++) {
                        // Every item carries its group's name as well as its path.
                        stickers.add(new StickerItem(name, items.getString(k)));
                    }
                    subCategories.add(new SubCategory(name, stickers));
                }
                categories.add(new StickerCategory(subCategories));
            }
        } catch (JSONException e) {
            Log.w("msg", "stickers not read: " + e.getMessage());
        }
    }
}
