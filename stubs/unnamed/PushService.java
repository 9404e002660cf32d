/*
 * Stand-in for the push service SDK (not rebuilt): nothing arrives from a server. It keeps the
 * listener that the app registers, and receive() hands it a notification as the service would.
 */
package unnamed;

import android.content.Context;

public final class PushService {
    private static NotificationListener listener;

    public interface NotificationListener {
        void notificationReceived(PushNotification notification);
    }

    public static class Builder {
        public final Context context;
        public NotificationListener notificationListener;

        Builder(Context context) {
            this.context = context;
        }
    }

    public static Builder startInit(Context context) {
        return new Builder(context);
    }

    public static void init(Builder builder) {
        listener = builder.notificationListener;
    }

    /** Delivers a notification to the registered listener, as the push service does on arrival. */
    public static void receive(PushNotification notification) {
        if (listener != null) {
            listener.notificationReceived(notification);
        }
    }
}
