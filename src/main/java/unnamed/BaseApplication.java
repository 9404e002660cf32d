package unnamed;

import android.app.Application;

/**
 * The Application that mApp builds on.
 */
public class BaseApplication extends Application {
}
