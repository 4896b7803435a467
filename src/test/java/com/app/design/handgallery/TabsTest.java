/*
 * Robolectric tests of MainActivity's four bottom-navigation tabs and the ImagePagerActivity
 * screens opened from their grids. Before each test, start() runs the Host providers and a local
 * ImageServer, creates the activity, pumps the looper, and clears the record of started
 * activities. select switches tabs the way the navigation bar does. open taps a grid item and
 * builds the pager from the intent that tap produced. download copies shipped images into
 * Globals.getAppFolder so they appear as downloaded files. The tests cover fragment visibility and
 * titles, deleting downloads, favouriting, the shared open counter with its ad dialog, and the
 * store links of other apps.
 */
package com.app.design.handgallery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.app.design.handgallery.Activity.ImagePagerActivity;
import com.app.design.handgallery.Activity.MainActivity;
import com.app.design.handgallery.Model.ImageFavorite;
import com.app.design.handgallery.utility.Globals;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import app.browser.Flags;

import example.service.ImageServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class TabsTest {
    ImageServer server;
    MainActivity activity;

    @Before
    public void start() throws Exception {
        Host.startProviders();
        server = Host.startServer(Host.shippedImages(), 10);
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Gives the activity's startup work time to finish before any assertion.
        Host.runLooper(1500);
        // After clearing, getNextStartedActivity returns only intents that the test itself causes.
        shadowOf(activity).clearNextStartedActivities();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    void select(int item) throws Exception {
        ((BottomNavigationView) activity.findViewById(R.id.bottom_navigation)).setSelectedItemId(item);
        // The looper run lets the fragment switch and any list refresh finish before the caller
        // asserts.
        Host.runLooper(300);
    }

    /** Taps the grid item as a user does and starts the pager with the intent that the tap sent. */
    ImagePagerActivity open(RecyclerView grid, int position) throws Exception {
        // The click goes to the R.id.imgvw view inside the item rather than to the item view.
        grid.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.imgvw).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(ImagePagerActivity.class.getName(), intent.getComponent().getClassName());
        // The pager is started with the exact intent the tap sent, so it gets the same extras.
        ImagePagerActivity pager = Robolectric.buildActivity(ImagePagerActivity.class, intent).setup().get();
        Host.runLooper(300);
        return pager;
    }

    void download(String... names) throws Exception {
        for (String name : names) {
            // Files.copy throws FileAlreadyExistsException if the target exists, so a name can be
            // copied only once per test.
            Files.copy(new File(Host.shippedImages(), name).toPath(), new File(Globals.getAppFolder(activity), name).toPath());
        }
    }

    @Test
    public void eachTabShowsItsFragmentHidesTheLastAndSetsItsTitle() throws Exception {
        select(R.id.nav_download);
        assertTrue(activity.homeFragment.isHidden());
        assertFalse(activity.downloadFragment.isHidden());
        assertEquals(activity.getString(R.string.my_download), activity.getSupportActionBar().getTitle());
        download("hand01.png");
        select(R.id.nav_fav);
        assertTrue(activity.downloadFragment.isHidden());
        assertEquals(activity.getString(R.string.my_favorite), activity.getSupportActionBar().getTitle());
        select(R.id.nav_more);
        assertEquals(activity.getString(R.string.try_other_apps), activity.getSupportActionBar().getTitle());
        // Selecting the downloads tab again makes the file copied earlier appear, giving one item.
        select(R.id.nav_download);
        assertEquals(1, activity.downloadFragment.adapter.getItemCount());
        select(R.id.nav_home);
        assertFalse(activity.homeFragment.isHidden());
        assertEquals(activity.getString(R.string.app_name), activity.getSupportActionBar().getTitle());
    }

    @Test
    public void downloadsListTheFolderAndDeletingInThePagerRemovesFileAndImage() throws Exception {
        select(R.id.nav_download);
        // With nothing in the app folder, the downloads tab shows its empty view.
        assertEquals(View.VISIBLE, activity.downloadFragment.empty.getVisibility());
        download("hand01.png", "hand02.png");
        // Selecting the tab again picks up the two new files and hides the empty view.
        select(R.id.nav_download);
        assertEquals(View.GONE, activity.downloadFragment.empty.getVisibility());
        ImagePagerActivity pager = open(activity.downloadFragment.listview, 0);
        // A pager opened from downloads shows delete and hides the download and favourite
        // controls.
        assertEquals(View.VISIBLE, pager.delete.getVisibility());
        assertEquals(View.GONE, pager.download.getVisibility());
        assertEquals(View.GONE, pager.rl_fav.getVisibility());
        // Each pager entry keeps its file path under "Image", so the test can check that the file
        // is removed from disk.
        File first = new File(pager.images.get(0).getString("Image"));
        pager.delete.performClick();
        Host.runLooper(300);
        assertFalse(first.exists());
        // Deleting goes from two entries to one, and the page now shown is not the deleted file.
        assertEquals(1, pager.adapter.getCount());
        assertFalse(pager.images.get(pager.pager.getCurrentItem()).getString("Image").equals(first.getPath()));
        // Deleting the last remaining entry finishes the pager.
        pager.delete.performClick();
        assertTrue(pager.isFinishing());
        select(R.id.nav_download);
        assertEquals(0, activity.downloadFragment.adapter.getItemCount());
        assertEquals(View.VISIBLE, activity.downloadFragment.empty.getVisibility());
    }

    @Test
    public void favouritesListThePagersHeartsAndUnfavouritingRemovesThem() throws Exception {
        select(R.id.nav_fav);
        assertEquals(View.VISIBLE, activity.favoriteFragment.empty.getVisibility());
        select(R.id.nav_home);
        // The home item at position 3 is the one that later shows up in favourites with ImageId
        // "4".
        ImagePagerActivity home = open(activity.homeFragment.recyclerView, 3);
        home.fav.performClick();
        home.finish();
        select(R.id.nav_fav);
        assertEquals(1, activity.favoriteFragment.adapter.getItemCount());
        ImagePagerActivity pager = open(activity.favoriteFragment.text_listview, 0);
        assertEquals("4", pager.images.get(0).getString("ImageId"));
        assertEquals(R.drawable.ic_fav_fill, shadowOf(pager.fav.getDrawable()).getCreatedFromResId());
        // The counter is set to 5 so the test can see that unfavouriting resets it to 0 while
        // finishing the pager.
        Globals.getPreferences().saveInt("open_ad_normal", 5);
        pager.fav.performClick();
        assertTrue(pager.isFinishing());
        assertEquals(0, Globals.getPreferences().preferences.getInt("open_ad_normal", -1));
        Host.runLooper(300);
        select(R.id.nav_fav);
        assertEquals(0, activity.favoriteFragment.adapter.getItemCount());
    }

    @Test
    public void downloadsAndFavouritesShareTheOpenCounterAndEveryFourthOpenShowsTheAd() throws Exception {
        download("hand01.png");
        // The favourite is put straight into the database with a URL on the local server, so the
        // favourites grid has one item without using the pager.
        MainActivity.favoriteDatabase.addFavorite(new ImageFavorite("images", server.imageUrl("hand05.png"), 1, 5));
        for (int open = 1; open <= 4; open++) {
            // Odd opens use downloads and even ones use favourites: 1 downloads, 2 favourites, 3
            // downloads, 4 favourites, so the count is shared across both tabs.
            boolean downloads = open % 2 == 1;
            select(downloads ? R.id.nav_download : R.id.nav_fav);
            RecyclerView grid = downloads ? activity.downloadFragment.listview : activity.favoriteFragment.text_listview;
            grid.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.imgvw).performClick();
            if (open == 4) {
                // On the fourth open the pager does not start right away; a dialog shows first.
                assertNull(shadowOf(activity).getNextStartedActivity());
                assertTrue(ShadowDialog.getLatestDialog().isShowing());
                // Moving the main looper clock on by 3 s closes the dialog, and only then is the
                // pager started.
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
                assertFalse(ShadowDialog.getLatestDialog().isShowing());
            }
            // On opens 1 to 3 this is the intent from the tap itself; on open 4 it is the one
            // started after the dialog.
            assertEquals(ImagePagerActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
            // The flags record which tab opened the pager.
            assertEquals(downloads, Flags.fromDownloads);
            assertEquals(!downloads, Flags.fromFavorites);
        }
    }

    @Test
    public void otherAppsListFiveAppsAndATapOpensItsStorePage() throws Exception {
        select(R.id.nav_more);
        RecyclerView grid = activity.otherAppsFragment.recyclerView;
        assertEquals(5, grid.getAdapter().getItemCount());
        grid.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent store = shadowOf(activity).getNextStartedActivity();
        assertEquals("market://details?id=com.practise.english_tenses", store.getDataString());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
