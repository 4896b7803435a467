/*
 * Deletes the file of the image the pager is showing in ImagePagerFragment and removes that entry
 * from the fragment's image list. It then rebuilds the pager over the shorter list, or leaves the
 * screen when no images remain.
 */
package app.fragment.listener;

import android.view.View;

import com.app.design.handgallery.Fragment.ImagePagerFragment;

import androidx.fragment.app.FragmentManager;

import java.io.File;

import org.json.JSONException;

/**
 * Delete downloaded image on click.
 */
public final class DeleteImageClickListener implements View.OnClickListener {

    public final ImagePagerFragment fragment;

    public DeleteImageClickListener(final ImagePagerFragment fragment) {
        this.fragment = fragment;
    }

    public final void onClick(final View v) {
        try {
            //delete the file
            new File(String.valueOf(fragment.getDownloadFile(fragment.imageList.get(fragment.pager.getCurrentItem()).getString("Image")))).delete();

            //update the new imageList(without this image) and position to the pager
            final int pos = fragment.pager.getCurrentItem();
            fragment.imageList.remove(pos);

            if (fragment.imageList.size() > 0) {
                // A new adapter is built over the shortened list. The pager then returns to the
                // same index, which now holds the following image: deleting index 2 of 5 shows the
                // former index 3.
                fragment.pagerAdapter = fragment.new ImagePagerAdapter(fragment.getActivity(), fragment.imageList);
                fragment.pager.setAdapter(fragment.pagerAdapter);
                fragment.pager.setCurrentItem(pos);
            } else {
                //navigate back
                final FragmentManager manager = fragment.getActivity().getSupportFragmentManager();
                // Popping the back stack leaves the pager once its last image is gone.
                manager.popBackStack();
            }
        } catch (final JSONException e) {
            e.printStackTrace();
        }

    }

}
