/*
 * Binds the grid cell's image view into a download-list holder and releases it through the
 * Unbinder contract, where unbind nulls both the holder's field and the stored target.
 */
package com.app.design.handgallery.Fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.app.design.handgallery.R;
import com.makeramen.roundedimageview.RoundedImageView;

public class DownloadFragment$CustomAdapter$MyViewHolder_ViewBinding implements Unbinder {
    public DownloadFragment.CustomAdapter.MyViewHolder target;

    public DownloadFragment$CustomAdapter$MyViewHolder_ViewBinding(DownloadFragment.CustomAdapter.MyViewHolder target, View source) {
        this.target = target;

        // Looks up the view with id imgvw under the given root and casts it to RoundedImageView;
        // the quoted field name appears in the error if the view is absent.
        target.imgvw = Utils.findRequiredViewAsType(source, R.id.imgvw, "field 'imgvw'", RoundedImageView.class);
    }

    @Override
    public void unbind() {
        DownloadFragment.CustomAdapter.MyViewHolder target = this.target;
        // Clearing target first makes unbind one-shot, so a second call finds null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.imgvw = null;
    }
}
