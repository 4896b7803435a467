/*
 * Drives the home grid through a Robolectric MainActivity against a local image server that holds
 * 12 shipped images and serves them 10 per page. Each test first calls start, which creates the
 * content providers, starts the server and stores its base_url before the activity is built, so
 * the first page request reaches that server. stopServer then stops the server after every test.
 * Responses arrive from other threads and only reach the UI while Host.runLooper idles the main
 * looper, so every check on adapter contents follows such a run.
 */
package com.app.design.handgallery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;

import com.app.design.handgallery.Activity.ImagePagerActivity;
import com.app.design.handgallery.Activity.MainActivity;
import com.app.design.handgallery.Fragment.HomeFragment;
import com.app.design.handgallery.Model.DataResponse;

import example.service.ImageServer;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.List;

import cc.cloudist.acplibrary.ACProgressFlower;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {
    @Rule
    public TemporaryFolder temp = new TemporaryFolder();
    /**
     * Set by start; stopServer dereferences it after each test, so each test calls start before
     * anything that can fail.
     */
    ImageServer server;
    MainActivity activity;
    HomeFragment home;

    @After
    public void stopServer() {
        server.stop();
    }

    /**
     * The server must be running and base_url stored before setup, because setup triggers the
     * first page load. Clearing started activities means later getNextStartedActivity calls see
     * only what the test itself starts.
     */
    void start(File folder) throws Exception {
        Host.startProviders();
        server = Host.startServer(folder, 10);
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        home = activity.homeFragment;
        shadowOf(activity).clearNextStartedActivities();
    }

    /**
     * Copies the shipped images into a per-test temporary folder, so a test can rename its folder
     * away without touching the shared images.
     */
    File copyOfImages() throws Exception {
        File folder = temp.newFolder("images");
        for (File image : Host.shippedImages().listFiles()) {
            Files.copy(image.toPath(), new File(folder, image.getName()).toPath());
        }
        return folder;
    }

    /**
     * Scrolling to the last adapter position, which is the loading row while more pages exist,
     * triggers the next page request. The looper run lets its response land.
     */
    void scrollToEnd() throws Exception {
        home.recyclerView.scrollToPosition(home.adapter.getItemCount() - 1);
        Host.runLooper(1500);
    }

    /**
     * Ids are checked against positions, so position 0 must hold id 1 and position 9 id 10. Pages
     * therefore arrive in order, with no gaps or repeats.
     */
    static void assertImages(List<DataResponse.Data> items, int count) {
        for (int i = 0; i < count; i++) {
            assertEquals(i + 1, items.get(i).ImageId);
        }
    }

    @Test
    public void openingShowsPageOneWithTheLoadingRowWhileMoreExist() throws Exception {
        start(Host.shippedImages());
        Dialog progress = ShadowDialog.getLatestDialog();
        assertTrue(progress instanceof ACProgressFlower);
        // The progress dialog stays up until the first response is handled on the main looper.
        Host.runLooper(1500);
        assertFalse(progress.isShowing());
        // The 11 rows are page one's 10 images plus one loading row, which shows because 10 is
        // fewer than the 12 images in total.
        assertEquals(11, home.adapter.getItemCount());
        assertImages(home.adapter.items, 10);
        GridLayoutManager layout = (GridLayoutManager) home.recyclerView.getLayoutManager();
        // Image rows use view type 2 and the loading row type 1. The span lookup gives each image
        // one cell and the loading row the full width.
        assertEquals(2, home.adapter.getItemViewType(0));
        assertEquals(1, home.adapter.getItemViewType(10));
        assertEquals(1, layout.getSpanSizeLookup().getSpanSize(0));
        assertEquals(layout.getSpanCount(), layout.getSpanSizeLookup().getSpanSize(10));
    }

    @Test
    public void scrollingToTheEndLoadsEachPageOnceUntilTotalCount() throws Exception {
        start(Host.shippedImages());
        Host.runLooper(1500);
        assertEquals(1, home.pageNo);
        // Page two brings the last 2 images, so there are 10 + 2 = 12 rows. With the total reached
        // the loading row is dropped, and position 11 is an image.
        scrollToEnd();
        assertEquals(2, home.pageNo);
        assertEquals(12, home.adapter.getItemCount());
        assertImages(home.adapter.items, 12);
        assertTrue(home.reachedEnd);
        assertEquals(2, home.adapter.getItemViewType(11));
        // A second scroll after the end must not request a page three, so pageNo and the row count
        // stay as they were.
        scrollToEnd();
        assertEquals(2, home.pageNo);
        assertEquals(12, home.adapter.getItemCount());
    }

    @Test
    public void withoutConnectionTheRetryPanelShowsAndRetryLoadsPageOne() throws Exception {
        ConnectivityManager connectivity = (ConnectivityManager) androidx.test.core.app.ApplicationProvider
                .getApplicationContext().getSystemService(android.content.Context.CONNECTIVITY_SERVICE);
        android.net.NetworkInfo network = connectivity.getActiveNetworkInfo();
        // With no active network the fragment makes no request, so no adapter is attached and only
        // the retry panel shows. The original network info is kept so it can be restored before
        // retrying.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        start(Host.shippedImages());
        assertEquals(View.VISIBLE, home.ll_nointernet.getVisibility());
        assertEquals(View.GONE, home.bottom_view.getVisibility());
        assertNull(home.recyclerView.getAdapter());
        // Restoring the network before the click lets the retry pass the connectivity check and
        // load page one as on a normal start.
        shadowOf(connectivity).setActiveNetworkInfo(network);
        home.btn_retry.performClick();
        Host.runLooper(1500);
        assertEquals(11, home.adapter.getItemCount());
        assertImages(home.adapter.items, 10);
    }

    @Test
    public void aFailingServerShowsItsMessageAndTheGridKeepsWhatItHad() throws Exception {
        File folder = copyOfImages();
        start(folder);
        Host.runLooper(1500);
        File moved = new File(temp.getRoot(), "gone");
        // Renaming the served folder makes the server fail the page-two request while page one
        // stays in the adapter.
        assertTrue(folder.renameTo(moved));
        scrollToEnd();
        // The server's error text, which names the original folder path, reaches the user as a
        // toast. The grid keeps its 10 images and its loading row.
        assertEquals("Image folder " + folder + " can't be read", ShadowToast.getTextOfLatestToast());
        assertEquals(11, home.adapter.getItemCount());
        assertImages(home.adapter.items, 10);
    }

    @Test
    public void aTapOpensThePagerAtThatImageAndEveryFourthGoesThroughTheInterstitial() throws Exception {
        start(Host.shippedImages());
        Host.runLooper(1500);
        for (int open = 1; open <= 4; open++) {
            // Position 2 is the third image. Each pass taps it, and the pager must open at
            // position 2.
            home.recyclerView.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.imgvw).performClick();
            // On the fourth tap nothing starts at once and a dialog shows first. The pager intent
            // appears only after three seconds of idling.
            if (open == 4) {
                assertNull(shadowOf(activity).getNextStartedActivity());
                assertTrue(ShadowDialog.getLatestDialog().isShowing());
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
            }
            Intent pager = shadowOf(activity).getNextStartedActivity();
            assertEquals(ImagePagerActivity.class.getName(), pager.getComponent().getClassName());
            assertEquals(2, pager.getIntExtra("position", -1));
        }
        // By the time the delayed start has happened, the dialog must be closed.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }
}
