package unnamed;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.crashlytics.android.CrashlyticsInitProvider;

/**
 * Decides whether crash collection starts at app init.
 */
public final class CrashlyticsCollectionPolicy implements CrashlyticsInitProvider.a {
   @Override
   public final boolean a(Context context) {
      Context context1 = context;
      try {
         String packageName = context1.getPackageName();
         Bundle bundle = context1.getPackageManager().getApplicationInfo(packageName, 128).metaData;
         // A missing bundle or a missing key both mean collection stays enabled.
         return (bundle == null || bundle.getBoolean("firebase_crashlytics_collection_enabled", true));
      } catch (PackageManager.NameNotFoundException e) {
         // If the package lookup fails, collection also stays enabled.
         return true;
      }
   }
}
