/*
 * Stand-in for the push service's notification (not rebuilt): its id and the payload's launch URL.
 */
package unnamed;

public class PushNotification {
    public final Payload payload = new Payload();
    public int androidNotificationId;

    public static class Payload {
        public String launchUrl;
    }
}
