/*
 * Stand-in for the dependency-injection component built at start-up (not rebuilt): it only keeps
 * the Application it was built for.
 */
package unnamed;

import android.app.Application;

public final class AppComponent {
    public final Application application;

    public AppComponent(Application application) {
        this.application = application;
    }
}
