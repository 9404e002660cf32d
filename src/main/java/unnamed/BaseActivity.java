package unnamed;

import android.app.Activity;

/**
 * The Activity that the app's screens build on. Permission answers also go to PermissionHelper,
 * which waits for the ones it asked for.
 */
public class BaseActivity extends Activity {

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionHelper.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }
}
