/*
 * Checks the screen MainActivity shows when it first opens. Host.startProviders() is called before
 * Robolectric takes the activity through setup(). The test then expects a bottom navigation with
 * four items, the home item selected, homeFragment as the current fragment, and the app name as
 * the action bar title.
 */
package com.app.design.handgallery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import com.app.design.handgallery.Activity.MainActivity;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    @Test
    public void startsOnHomeTabWithFourItemsAndAppTitle() throws Exception {
        Host.startProviders();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        BottomNavigationView navigation = activity.findViewById(R.id.bottom_navigation);
        assertEquals(4, navigation.getMenu().size());
        assertEquals(R.id.nav_home, navigation.getSelectedItemId());
        assertSame(activity.homeFragment, activity.currentFragment);
        assertEquals(activity.getString(R.string.app_name), activity.getSupportActionBar().getTitle());
    }
}
