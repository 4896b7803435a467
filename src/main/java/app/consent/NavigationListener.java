/*
 * Switches the main screen between four pre-built fragments when a bottom navigation item is
 * chosen. Each branch hides whichever fragment activity.currentFragment holds, shows the target in
 * the same committed transaction, records the target as current and sets the action bar title. The
 * download and favorites tabs also reload their content on every selection.
 */
package app.consent;

import android.view.MenuItem;

import com.app.design.handgallery.Activity.MainActivity;
import com.app.design.handgallery.Fragment.DownloadFragment;
import com.app.design.handgallery.R;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

public final class NavigationListener implements BottomNavigationView.OnNavigationItemSelectedListener {

    public NavigationListener(final MainActivity activity) {
        this.activity = activity;
    }

    public final MainActivity activity;

    @Override
    public final boolean onNavigationItemSelected( MenuItem menuItem) {
        final MainActivity activity = this.activity;
        // Returning true makes the bottom bar mark the item as selected; an unknown item id falls
        // through to false and the selection is not shown.
        switch (menuItem.getItemId()) {
            case R.id.nav_download:
                FragmentManager manager = activity.fragmentManager;
                FragmentTransaction transaction = manager.beginTransaction();
                // currentFragment must name the visible fragment, since the next selection hides
                // it; each case updates it right after committing.
                transaction.hide(activity.currentFragment);
                transaction.show(activity.downloadFragment);
                transaction.commit();
                DownloadFragment fragment = activity.downloadFragment;
                activity.currentFragment = fragment;
                // loadFiles runs after the fragment is shown and set as current, on every tap of
                // the tab.
                fragment.loadFiles();
                activity.setActionBarTitle(activity.getString(R.string.my_download));
                return true;
            case R.id.nav_fav:
                manager = activity.fragmentManager;
                transaction = manager.beginTransaction();
                transaction.hide(activity.currentFragment);
                transaction.show(activity.favoriteFragment);
                transaction.commit();
                activity.currentFragment = activity.favoriteFragment;
                activity.setActionBarTitle(activity.getString(R.string.my_favorite));
                // Here the title is set before loadFavorites, the reverse of the download case,
                // which loads first.
                activity.favoriteFragment.loadFavorites();
                return true;
            // The more and home cases only switch fragment and title, with no reload.
            case R.id.nav_more:
                manager = activity.fragmentManager;
                transaction = manager.beginTransaction();
                transaction.hide(activity.currentFragment);
                transaction.show(activity.otherAppsFragment);
                transaction.commit();
                activity.currentFragment = activity.otherAppsFragment;
                activity.setActionBarTitle(activity.getString(R.string.try_other_apps));
                return true;
            case R.id.nav_home:
                manager = activity.fragmentManager;
                transaction = manager.beginTransaction();
                transaction.hide(activity.currentFragment);
                transaction.show(activity.homeFragment);
                transaction.commit();
                activity.currentFragment = activity.homeFragment;
                activity.setActionBarTitle(activity.getString(R.string.app_name));
                return true;
            default:
                break;
        }
        return false;
    }
}
