/*
 * Checks two things the application does under Robolectric. At start it becomes the instance that
 * mApp.getInstance returns and sets mApp.rootDataDir to its files folder. PushService.receive
 * cancels a shown notification whose launch URL names a package that the package manager lists,
 * and leaves it in place when that package is absent.
 */
package com.drarivel.hinditypingkeyboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.pm.PackageInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.PushNotification;
import unnamed.PushService;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void applicationStartsWithItsFilesFolder() {
        mApp app = (mApp) RuntimeEnvironment.getApplication();
        // The running application and the static instance must be one object, so code that reaches
        // the application statically sees the one Robolectric created.
        assertSame(app, mApp.getInstance());
        assertEquals(app.getFilesDir(), mApp.rootDataDir);
        assertTrue(mApp.rootDataDir.isDirectory());
    }

    @Test
    public void pushForAnInstalledAppIsCancelledAndOtherPushesStay() {
        mApp app = (mApp) RuntimeEnvironment.getApplication();
        PackageInfo installed = new PackageInfo();
        installed.packageName = "com.example.installed";
        shadowOf(app.getPackageManager()).installPackage(installed);
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);

        // Notification 7 is posted first so each receive below has something it could cancel; this
        // push names a package not installed, so the count stays at one.
        manager.notify(7, new Notification());
        PushService.receive(push(7, "https://play.google.com/store/apps/details?id=com.example.missing"));
        assertEquals(1, shadowOf(manager).size());

        // Same id, but the URL's id parameter now names the package installed above, so the
        // notification is cancelled and the manager holds none.
        PushService.receive(push(7, "https://play.google.com/store/apps/details?id=com.example.installed"));
        assertEquals(0, shadowOf(manager).size());
    }

    /**
     * Only the fields these tests need are set: the Android notification id and the payload's
     * launch URL, on the payload a new PushNotification already carries.
     */
    private static PushNotification push(int id, String launchUrl) {
        PushNotification notification = new PushNotification();
        notification.androidNotificationId = id;
        notification.payload.launchUrl = launchUrl;
        return notification;
    }
}
