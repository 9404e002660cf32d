/*
 * Lets the Crashlytics init provider decide whether to start by reading the boolean manifest
 * metadata "firebase_crashlytics_collection_enabled"; collection stays on when the app has no
 * metadata bundle, the key is absent, or the package lookup fails.
 */
package unnamed;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.crashlytics.android.CrashlyticsInitProvider;

public final class CrashlyticsCollectionPolicy implements CrashlyticsInitProvider.EnabledCheckStrategy {
   @Override
   public final boolean isCrashlyticsEnabled(Context context) {
      try {
         String packageName = context.getPackageName();
         Bundle bundle = context.getPackageManager().getApplicationInfo(packageName, PackageManager.GET_META_DATA).metaData;
         return (bundle == null || bundle.getBoolean("firebase_crashlytics_collection_enabled", true));
      } catch (PackageManager.NameNotFoundException e) {
         return true;
      }
   }
}
