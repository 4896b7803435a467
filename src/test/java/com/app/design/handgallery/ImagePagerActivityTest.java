/*
 * Exercises ImagePagerActivity as the home grid opens it. open starts the server with 10 images
 * per page, lets MainActivity fill the grid, taps the third image and builds the pager from the
 * intent that tap started, so every test begins on page 2 showing hand03. Downloads, shares and
 * WhatsApp sends run their network work off the main thread and report back through posts, so
 * their results are checked after Host.runLooper. Ad counters are read from the app's preferences
 * through count, and dialog and banner timers are advanced with idle on Robolectric's clock. stop
 * ends the server after each test, so it relies on open having run.
 */
package com.app.design.handgallery;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.RectF;
import android.net.ConnectivityManager;
import android.view.MotionEvent;
import android.view.MotionEvent.PointerCoords;
import android.view.MotionEvent.PointerProperties;
import android.view.View;
import android.widget.ImageView;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.app.design.handgallery.Activity.ImagePagerActivity;
import com.app.design.handgallery.Activity.MainActivity;
import com.app.design.handgallery.utility.Globals;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.gun0912.tedpermission.TedPermissionActivity;

import app.browser.ChromeTabLauncher;
import app.fragment.listener.AdPopupDialog;
import app.gallery.image.core.zoom.ZoomImageView;

import example.service.ImageServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/** The pager opened by a tap on the home grid's third image (hand03). */
@RunWith(RobolectricTestRunner.class)
public class ImagePagerActivityTest {
    /**
     * started reads from this activity's shadow, and the tests also find the pager's own starts
     * there: the chooser, WhatsApp and banner intents.
     */
    MainActivity main;
    ImagePagerActivity pager;
    ImageServer server;

    /**
     * Order matters here. The two-second run lets page one fill the grid before getChildAt(2)
     * exists. Clearing main's queue afterwards drops the pager intent, so later started calls see
     * only what a test triggers.
     */
    void open() throws Exception {
        Host.startProviders();
        server = Host.startServer(Host.shippedImages(), 10);
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Host.runLooper(2000);
        RecyclerView grid = main.homeFragment.getView().findViewById(R.id.listview);
        grid.getChildAt(2).findViewById(R.id.imgvw).performClick();
        // Building the pager from the started intent gives it the extras the tap set, including
        // position 2.
        pager = Robolectric.buildActivity(ImagePagerActivity.class, started()).setup().get();
        Host.runLooper(300);
        shadowOf(main).clearNextStartedActivities();
        // FileProvider caches its roots; each test has its own folder.
        Field cache = FileProvider.class.getDeclaredField("sCache");
        // The field is private and static, so it is made accessible and read with a null target.
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
    }

    @After
    public void stop() {
        server.stop();
    }

    int page() {
        return pager.pager.getCurrentItem();
    }

    /**
     * Returns the resource id the view's current drawable was created from, which is how the tests
     * tell icons such as ic_done and ic_download_pager apart.
     */
    static int icon(ImageView view) {
        return shadowOf(view.getDrawable()).getCreatedFromResId();
    }

    /**
     * Gives the path of the saved copy for the item at that position, worked out by the activity
     * from the item's Image URL.
     */
    File local(int position) throws Exception {
        return pager.getLocalFile(pager.images.get(position).getString("Image"));
    }

    Intent started() {
        return shadowOf(main).getNextStartedActivity();
    }

    /**
     * A result of -1 means the counter key has not been written yet.
     */
    static int count(String key) {
        return Globals.getPreferences().preferences.getInt(key, -1);
    }

    static void idle(int seconds) {
        ShadowLooper.idleMainLooper(seconds, TimeUnit.SECONDS);
    }

    /**
     * Both storage permissions are granted up front. The click starts TedPermissionActivity, and
     * creating that activity from the started intent lets the permission check finish so that the
     * download begins.
     */
    void download() {
        shadowOf(pager.getApplication()).grantPermissions("android.permission.READ_EXTERNAL_STORAGE",
                "android.permission.WRITE_EXTERNAL_STORAGE");
        pager.download.performClick();
        Robolectric.buildActivity(TedPermissionActivity.class, started()).create();
    }

    @Test
    public void arrowsPageByOneSwipesDoNotOfflineToasts() throws Exception {
        open();
        assertEquals(2, page());
        pager.next.performClick();
        assertEquals(3, page());
        pager.pre.performClick();
        assertEquals(2, page());
        // The pager consumes no touch, so a swipe never changes the page; only the arrows do.
        assertFalse(pager.pager.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0)));
        // With no network, an arrow leaves the page at 2 and only shows the offline toast.
        shadowOf(pager.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        pager.pre.performClick();
        assertEquals(2, page());
        assertEquals(pager.getString(R.string.msg_NO_INTERNET_MSG), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void downloadLandsInAppFolderAndStaysDone() throws Exception {
        open();
        List<Runnable> held = new ArrayList<>();
        // Held tasks do not run, so the progress panel can be seen while the download is still
        // pending.
        ShadowPausedAsyncTask.overrideExecutor(held::add);
        download();
        assertEquals(View.VISIBLE, pager.rl_down_progress.getVisibility());
        ShadowPausedAsyncTask.reset();
        // Normal AsyncTask handling is restored first. The held work then runs on real threads,
        // and runLooper delivers the posts that report its result.
        held.forEach(task -> new Thread(task).start());
        Host.runLooper(1500);
        assertEquals(View.GONE, pager.rl_down_progress.getVisibility());
        // The saved file must have the same length as the served hand03.png.
        assertEquals(new File(Host.shippedImages(), "hand03.png").length(), local(2).length());
        assertEquals(R.drawable.ic_done, icon(pager.download));
        // With the file already present, a second download shows no progress panel.
        download();
        assertEquals(View.GONE, pager.rl_down_progress.getVisibility());
        // The icon follows the page. Page 3 has no local file, and back on page 2 the done icon
        // returns.
        pager.next.performClick();
        assertEquals(R.drawable.ic_download_pager, icon(pager.download));
        pager.pre.performClick();
        assertEquals(R.drawable.ic_done, icon(pager.download));
    }

    @Test
    public void failedDownloadKeepsIconAndSharesNothing() throws Exception {
        open();
        // With the server stopped the download fails, and the share that follows, which needs the
        // file, must start nothing.
        server.stop();
        download();
        pager.sharing.performClick();
        Host.runLooper(1500);
        assertEquals(View.GONE, pager.rl_down_progress.getVisibility());
        assertFalse(local(2).exists());
        assertEquals(R.drawable.ic_download_pager, icon(pager.download));
        assertNull(started());
    }

    /** Answers each request with the headers and part of an image, then drops the connection. */
    static ServerSocket cutting() throws IOException {
        // Port 0 lets the system pick a free port on the loopback address.
        ServerSocket server = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
        new Thread(() -> {
            try {
                // The loop ends only when accept throws, which happens once the test closes the
                // ServerSocket; that exception is swallowed.
                while (true) {
                    Socket socket = server.accept();
                    // A single read takes in the request bytes without parsing them, and every
                    // connection gets the same reply.
                    socket.getInputStream().read(new byte[4096]);
                    // The header promises 100000 bytes but only 5000 follow, so the client holds a
                    // partial body when the connection dies.
                    socket.getOutputStream().write("HTTP/1.1 200 OK\r\nContent-Length: 100000\r\n\r\n".getBytes());
                    socket.getOutputStream().write(new byte[5000]);
                    // The pause lets the 5000 bytes reach the client before the cut.
                    Thread.sleep(300);
                    // Linger on with a zero timeout makes close reset the connection instead of
                    // ending it normally.
                    socket.setSoLinger(true, 0);
                    socket.close();
                }
            } catch (Exception closed) {
            }
        }).start();
        return server;
    }

    @Test
    public void downloadCutMidwayLeavesNoFile() throws Exception {
        open();
        ServerSocket cutting = cutting();
        // Rewriting item 2's Image URL sends its download to the cutting server.
        pager.images.get(2).put("Image", "http://" + cutting.getInetAddress().getHostAddress() + ":" + cutting.getLocalPort() + "/hand03.png");
        download();
        // The three-second run gives the request time to fail before the socket is closed.
        // Afterwards no partial file may remain.
        Host.runLooper(3000);
        cutting.close();
        assertEquals(View.GONE, pager.rl_down_progress.getVisibility());
        assertFalse(local(2).exists());
        assertEquals(R.drawable.ic_download_pager, icon(pager.download));
    }

    @Test
    public void openedWithoutPositionShowsNoPage() throws Exception {
        open();
        // Without a position extra the adapter has no pages.
        ImagePagerActivity empty = Robolectric.buildActivity(ImagePagerActivity.class, new Intent(main, ImagePagerActivity.class)).setup().get();
        assertEquals(0, empty.adapter.getCount());
    }

    @Test
    public void shareDownloadsThenSendsFileToChooser() throws Exception {
        open();
        pager.sharing.performClick();
        assertEquals(View.VISIBLE, pager.rl_down_progress.getVisibility());
        // While the share's download is in progress the arrow leaves the page at 2, and the
        // chooser waits until the file is saved.
        pager.next.performClick();
        assertEquals(2, page());
        assertNull(started());
        Host.runLooper(1500);
        var chooser = started();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        // The stream is a FileProvider URI under the app's provider authority and the app_files
        // root, with the space in the folder name encoded as %20.
        assertEquals("content://com.app.design.handgallery.provider/app_files/Hand%20Gallery/hand03.png",
                send.getParcelableExtra(Intent.EXTRA_STREAM).toString());
        assertTrue(local(2).exists());
        // A second share finds the saved file and opens the chooser at once, without the progress
        // panel.
        pager.sharing.performClick();
        assertEquals(View.GONE, pager.rl_down_progress.getVisibility());
        assertEquals(Intent.ACTION_CHOOSER, started().getAction());
    }

    @Test
    public void everySixthShareShowsInterstitial() throws Exception {
        open();
        pager.sharing.performClick();
        Host.runLooper(1500);
        // The share above set open_ad_normal to 1. Each pass checks the count, takes the chooser
        // intent and shares again, so the loop's last click is the sixth share.
        for (int i = 1; i < 6; i++) {
            assertEquals(i, count("open_ad_normal"));
            assertNotNull(started());
            pager.sharing.performClick();
        }
        // The sixth share starts nothing at once and shows a ProgressDialog. After three seconds
        // the dialog closes, the chooser starts and the counter is reset to 0.
        assertNull(started());
        var dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof ProgressDialog && dialog.isShowing());
        idle(3);
        assertFalse(dialog.isShowing());
        assertEquals(Intent.ACTION_CHOOSER, started().getAction());
        assertEquals(0, count("open_ad_normal"));
    }

    @Test
    public void everySixteenthPageShowsInterstitial() throws Exception {
        open();
        // Alternating next and pre moves the pager between pages 3 and 2, counting 15 page changes
        // in open_ad_next.
        for (int i = 0; i < 15; i++) {
            (i % 2 == 0 ? pager.next : pager.pre).performClick();
        }
        assertEquals(15, count("open_ad_next"));
        assertFalse(ShadowDialog.getLatestDialog() instanceof ProgressDialog);
        // The sixteenth change resets the counter and shows the ProgressDialog, which closes after
        // three seconds.
        pager.next.performClick();
        assertEquals(0, count("open_ad_next"));
        var dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof ProgressDialog && dialog.isShowing());
        idle(3);
        assertFalse(dialog.isShowing());
    }

    @Test
    public void whatsAppGetsTheFileOrToastsWhenMissing() throws Exception {
        open();
        // checkActivities makes starting an unresolvable intent fail. Without a WhatsApp activity
        // the click therefore ends in the not-installed toast.
        shadowOf(pager.getApplication()).checkActivities(true);
        pager.whatsapp.performClick();
        Host.runLooper(1500);
        assertEquals(pager.getString(R.string.whatsapp_not_installed), ShadowToast.getTextOfLatestToast());
        var whatsapp = new ComponentName("com.whatsapp", "com.whatsapp.Send");
        var filter = new IntentFilter(Intent.ACTION_SEND);
        filter.addDataType("image/*");
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(pager.getPackageManager()).addActivityIfNotPresent(whatsapp);
        shadowOf(pager.getPackageManager()).addIntentFilterForActivity(whatsapp, filter);
        pager.whatsapp.performClick();
        Intent intent = started();
        assertEquals("com.whatsapp", intent.getPackage());
        assertTrue(intent.getParcelableExtra(Intent.EXTRA_STREAM).toString().endsWith("hand03.png"));
    }

    @Test
    public void favouriteTogglesDatabaseIconAndTab() throws Exception {
        open();
        BottomNavigationView tabs = main.findViewById(R.id.bottom_navigation);
        pager.fav.performClick();
        // Position 2 holds image id 3, which the favourites database stores under the string "3".
        assertTrue(MainActivity.favoriteDatabase.isFavorite("3"));
        assertEquals(R.drawable.ic_fav_fill, icon(pager.fav));
        pager.next.performClick();
        // The fav icon follows each page's own favourite state.
        assertEquals(R.drawable.ic_fav_unfill, icon(pager.fav));
        pager.pre.performClick();
        assertEquals(R.drawable.ic_fav_fill, icon(pager.fav));
        // Selecting the favourites tab loads the list, which now holds the one image.
        tabs.setSelectedItemId(R.id.nav_fav);
        assertEquals(1, main.favoriteFragment.favorites.size());
        pager.fav.performClick();
        assertFalse(MainActivity.favoriteDatabase.isFavorite("3"));
        assertEquals(R.drawable.ic_fav_unfill, icon(pager.fav));
        // Leaving the tab and coming back reloads the list, which is empty after the unfavourite.
        tabs.setSelectedItemId(R.id.nav_home);
        tabs.setSelectedItemId(R.id.nav_fav);
        assertEquals(0, main.favoriteFragment.favorites.size());
    }

    @Test
    public void bannerRotatesAndPopupClosesByButtonOnly() throws Exception {
        open();
        var banners = ChromeTabLauncher.banners;
        // A one-entry banner list makes the rotation land on banner4. The shared static list is
        // put back right after the five-second tick.
        ChromeTabLauncher.banners = new java.util.ArrayList<>(Arrays.asList(R.drawable.banner4));
        idle(5);
        ChromeTabLauncher.banners = banners;
        assertEquals(R.drawable.banner4, icon(pager.customAd));
        // A banner click starts a view intent carrying the banner's link as its data.
        pager.customAd.performClick();
        assertEquals("http://quiz.example/", started().getDataString());
        // The popup is not yet showing after 24 more seconds, but it is after one more.
        idle(24);
        assertFalse(ShadowDialog.getLatestDialog() instanceof AdPopupDialog);
        idle(1);
        var popup = ShadowDialog.getLatestDialog();
        assertTrue(popup instanceof AdPopupDialog && popup.isShowing());
        // Back does not dismiss the popup; only its close button does.
        popup.onBackPressed();
        assertTrue(popup.isShowing());
        popup.findViewById(R.id.popup_close).performClick();
        assertFalse(popup.isShowing());
        // Within 120 seconds of being closed, the same popup shows again.
        idle(120);
        assertTrue(popup.isShowing());
    }

    /**
     * Builds one pointer per value, where pointer i has id i and sits at (at[i], at[i]) on the
     * diagonal.
     */
    static MotionEvent touch(int action, float... at) {
        var fingers = new PointerProperties[at.length];
        var points = new PointerCoords[at.length];
        for (int i = 0; i < at.length; i++) {
            fingers[i] = new PointerProperties();
            fingers[i].id = i;
            points[i] = new PointerCoords();
            points[i].x = points[i].y = at[i];
        }
        return MotionEvent.obtain(0, 0, action, at.length, fingers, points, 0, 0, 1, 1, 0, 0, 0, 0);
    }

    /**
     * Maps the drawable's bounds through the image matrix to get the rectangle it covers on
     * screen.
     */
    static RectF shown(ZoomImageView image) {
        var shown = new RectF(image.getDrawable().getBounds());
        image.getImageMatrix().mapRect(shown);
        return shown;
    }

    @Test
    public void pageFitsImageAndPinchZooms() throws Exception {
        open();
        Host.runLooper(1500);
        var image = (ZoomImageView) pager.pager.getChildAt(0);
        // Once loaded, the image is fitted so that its mapped height equals the view height within
        // half a pixel.
        assertEquals(image.getHeight(), shown(image).height(), 0.5);
        image.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, 60));
        // The second finger's action carries pointer index 1 in its index bits.
        image.dispatchTouchEvent(touch(MotionEvent.ACTION_POINTER_DOWN | 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT, 60, 260));
        // The finger gap on each axis grows from 200 to 240 to 300, so the pinch span grows 1.5
        // times, and the scale must end above 1.2.
        image.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, 40, 280));
        image.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, 10, 310));
        assertTrue(image.scale > 1.2f);
        assertTrue(shown(image).height() > image.getHeight());
    }
}
