/*
 * Creates one PackageInfoProvider on first use and caches it in the INSTANCE singleton. The
 * synchronized getter makes concurrent first calls create only one provider, and it stores the
 * application context when there is one, so the cache does not hold an Activity.
 */
package unnamed;

import android.content.Context;

public final class PackageInfoProviderHolder {
    public static PackageInfoProviderHolder INSTANCE = new PackageInfoProviderHolder();
    public PackageInfoProvider cachedProvider = null;

    public static PackageInfoProvider getPackageInfoProvider(Context context) {
        return INSTANCE.getOrCreateProvider(context);
    }

    private synchronized PackageInfoProvider getOrCreateProvider(Context context) {
        if (cachedProvider == null) {
            // Once the provider exists, the context passed to later calls is ignored.
            if (context.getApplicationContext() != null) {
                context = context.getApplicationContext();
            }
            cachedProvider = new PackageInfoProvider(context);
        }
        return cachedProvider;
    }
}
