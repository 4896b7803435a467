/*
 * Robolectric tests for FirebaseMessagingServices and ImageDownloadService that read their results
 * from the shadow NotificationManager and the default SharedPreferences. receive turns key/value
 * pairs into a data message and hands it to a newly created service. It then polls the main looper
 * through waitFor until another notification appears. Tests that need network images start a local
 * ImageServer, and stopServer closes it after each test. The download tests hold back the
 * AsyncTask work with overrideExecutor, so they can check the "Downloading..." notification before
 * starting that work on real threads and pumping the looper until the title changes.
 */
package com.app.design.handgallery;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Environment;
import android.preference.PreferenceManager;

import androidx.test.core.app.ApplicationProvider;

import com.app.design.handgallery.Activity.MainActivity;
import com.app.design.handgallery.Notification.FirebaseMessagingServices;
import com.app.design.handgallery.Services.ImageDownloadService;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.InstanceIdResult;
import com.google.firebase.messaging.RemoteMessage;

import app.consent.TokenCompleteListener;
import example.service.ImageServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.android.controller.ServiceController;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class PushAndDownloadTest {
    Context context = ApplicationProvider.getApplicationContext();
    /**
     * These are the same default preferences the services use: tests read "token" and
     * "store_version" from them and write "download_path" into them.
     */
    SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
    /**
     * Stays null unless a test starts a server, which is why stopServer checks for null.
     */
    ImageServer server;

    @After
    public void stopServer() {
        if (server != null) server.stop();
    }

    List<Notification> notifications() {
        // Tests pick notifications by position, so within one test get(1) is the notification from
        // the second message received.
        return shadowOf((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
    }

    /** Delivers a data message as the push library would, then lets the NotificationTask finish. */
    List<Notification> receive(String... data) throws Exception {
        Bundle bundle = new Bundle();
        // data alternates keys and values: ("title", "t", "msg", "m") becomes title=t and msg=m.
        // An odd count throws ArrayIndexOutOfBoundsException on data[i + 1].
        for (int i = 0; i < data.length; i += 2) bundle.putString(data[i], data[i + 1]);
        // The count from before delivery lets waitFor stop as soon as one more notification
        // exists.
        int posted = notifications().size();
        // Each message goes to a freshly created service instance, so no service state carries
        // over between calls.
        Robolectric.buildService(FirebaseMessagingServices.class).create().get().onMessageReceived(new RemoteMessage(bundle));
        // If the message posts nothing, this runs all 50 rounds and the list comes back unchanged,
        // which is how the "nothing is posted" test passes.
        waitFor(() -> notifications().size() > posted);
        return notifications();
    }

    /** Runs the main looper until the condition holds, for at most about 5 s. */
    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // The condition is checked before each round. On timeout the method just returns, so a
        // failure shows up as the caller's assertion rather than an exception here.
        for (int i = 0; i < 50 && !condition.getAsBoolean(); i++) Host.runLooper(100);
    }

    static String text(Notification n, String key) {
        // String.valueOf turns a missing extra into the text "null", so the equals calls in the
        // waitFor lambdas do not throw.
        return String.valueOf(n.extras.getCharSequence(key));
    }

    static Intent opens(Notification n) {
        // This is the intent stored in the PendingIntent, which is what tapping the notification
        // would launch.
        return shadowOf(n.contentIntent).getSavedIntent();
    }

    @Test
    public void messageWithTitleNotifiesWithBigTextOpeningMain() throws Exception {
        // "title" and "msg" become the title and text, and the same message also fills the
        // big-text style.
        Notification n = receive("title", "New designs", "msg", "Twelve new hands").get(0);
        assertEquals(context.getString(R.string.default_notification_channel_id), n.getChannelId());
        assertEquals("New designs", text(n, Notification.EXTRA_TITLE));
        assertEquals("Twelve new hands", text(n, Notification.EXTRA_TEXT));
        assertEquals(Notification.BigTextStyle.class.getName(), n.extras.getString(Notification.EXTRA_TEMPLATE));
        assertEquals("Twelve new hands", text(n, Notification.EXTRA_BIG_TEXT));
        assertEquals(MainActivity.class.getName(), opens(n).getComponent().getClassName());
    }

    @Test
    public void appUrlOpensThatUrlUnlessEmpty() throws Exception {
        Intent intent = opens(receive("title", "t", "msg", "m", "app_url", "https://store.example/app").get(0));
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("https://store.example/app", intent.getDataString());
        // The empty app_url gives the second notification, at index 1 because the first is still
        // posted, and it falls back to opening MainActivity.
        intent = opens(receive("title", "t", "msg", "m", "app_url", "").get(1));
        assertEquals(MainActivity.class.getName(), intent.getComponent().getClassName());
    }

    @Test
    public void messageWithImageShowsThePicture() throws Exception {
        server = Host.startServer(Host.shippedImages(), 10);
        // imageUrl builds a URL on the local server for one of the shipped images, so the picture
        // is fetched over HTTP.
        Notification n = receive("title", "t", "msg", "m", "image_url", server.imageUrl("hand01.png")).get(0);
        assertEquals(Notification.BigPictureStyle.class.getName(), n.extras.getString(Notification.EXTRA_TEMPLATE));
        assertNotNull(n.extras.getParcelable(Notification.EXTRA_PICTURE));
        assertNotNull(n.getLargeIcon());
    }

    @Test
    public void storeVersionIsSavedAndNothingIsPosted() throws Exception {
        // A message with only store_version saves the value and posts nothing. A message with a
        // text but no title posts nothing either.
        assertTrue(receive("store_version", "7").isEmpty());
        assertEquals("7", prefs.getString("store_version", null));
        assertTrue(receive("msg", "no title").isEmpty());
    }

    @Test
    public void newTokenIsSavedAndSubmittedWithTheVersion() throws Exception {
        // The server has to be running because the new token is submitted to it; server.devices
        // records "1.0" against "token-1".
        server = Host.startServer(Host.shippedImages(), 10);
        Robolectric.buildService(FirebaseMessagingServices.class).create().get().onNewToken("token-1");
        assertEquals("token-1", prefs.getString("token", null));
        assertEquals("1.0", server.devices.get("token-1"));
    }

    @Test
    public void mainActivitySavesTheTokenOnlyFromASuccessfulRequest() throws Exception {
        Host.startProviders();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Without Play services the library fails the request; wait for it as MainActivity's does.
        Task<InstanceIdResult> task = FirebaseInstanceId.getInstance().getInstanceId();
        waitFor(task::isComplete);
        // The extra looper run lets the activity's own completion listener handle the failed task
        // before the test checks that no token was saved.
        Host.runLooper(200);
        assertEquals("MISSING_INSTANCEID_SERVICE", task.getException().getMessage());
        assertFalse(prefs.contains("token"));
        // Given a successful task, TokenCompleteListener stores its token under "token".
        new TokenCompleteListener(activity).onComplete(Tasks.forResult(new InstanceIdResult() {
            public String getId() { return "id"; }
            public String getToken() { return "token-2"; }
        }));
        assertEquals("token-2", prefs.getString("token", null));
    }

    ServiceController<ImageDownloadService> startDownload() throws Exception {
        server = Host.startServer(Host.shippedImages(), 10);
        // The service takes its download URL from the download_path preference, not from the start
        // intent.
        prefs.edit().putString("download_path", server.imageUrl("hand02.png")).commit();
        // startCommand(0, 1) passes flags 0 and start id 1.
        return Robolectric.buildService(ImageDownloadService.class).create().startCommand(0, 1);
    }

    @Test
    public void downloadWritesTheImageAndReportsCompletion() throws Exception {
        List<Runnable> held = new ArrayList<>();
        // The executor only collects the runnables, so the download does not begin until the test
        // runs them.
        ShadowPausedAsyncTask.overrideExecutor(held::add);
        startDownload();
        assertEquals("Downloading...", text(notifications().get(0), Notification.EXTRA_TITLE));
        // Each held download runs on its own thread, and the looper pumping in waitFor then
        // delivers its notification updates.
        held.forEach(download -> new Thread(download).start());
        waitFor(() -> text(notifications().get(0), Notification.EXTRA_TITLE).equals("Download complete"));
        assertEquals("Download complete", text(notifications().get(0), Notification.EXTRA_TITLE));
        File file = new File(Environment.getExternalStorageDirectory(), context.getString(R.string.app_name) + "/hand02.png");
        // The saved file in the app-named folder under external storage must match the shipped
        // image byte for byte.
        assertArrayEquals(Files.readAllBytes(new File(Host.shippedImages(), "hand02.png").toPath()), Files.readAllBytes(file.toPath()));
    }

    @Test
    public void downloadThatCannotConnectReportsFailure() throws Exception {
        List<Runnable> held = new ArrayList<>();
        ShadowPausedAsyncTask.overrideExecutor(held::add);
        startDownload();
        // The server stops after the service has started but before the held download runs, so the
        // connection fails.
        server.stop();
        held.forEach(download -> new Thread(download).start());
        // The wait ends once the title is no longer "Downloading...", and only then is the exact
        // failure title checked.
        waitFor(() -> !text(notifications().get(0), Notification.EXTRA_TITLE).equals("Downloading..."));
        assertEquals("Download failed", text(notifications().get(0), Notification.EXTRA_TITLE));
    }

    @Test
    public void removedBroadcastCancelsDownloadsAndClearsNotifications() throws Exception {
        ImageDownloadService service = startDownload().get();
        // A not_key other than the removal value must leave the download running.
        context.sendBroadcast(new Intent("NOTIFICATION_LISTENER").putExtra("not_key", "OTHER"));
        Host.runLooper(0);
        assertFalse(service.downloadTasks.get(0).isCancelled());
        // The surrounding spaces show that the value does not have to equal "REMOVED" exactly to
        // cancel the downloads.
        context.sendBroadcast(new Intent("NOTIFICATION_LISTENER").putExtra("not_key", " REMOVED "));
        Host.runLooper(500);
        assertTrue(service.downloadTasks.get(0).isCancelled());
        assertTrue(notifications().isEmpty());
    }
}
