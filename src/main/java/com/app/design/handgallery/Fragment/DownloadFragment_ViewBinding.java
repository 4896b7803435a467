/*
 * Wires the six views of the download screen layout into a DownloadFragment's fields by id, and
 * unbind later sets all six back to null so the fragment keeps no view references.
 */
package com.app.design.handgallery.Fragment;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.app.design.handgallery.Common.RecyclerViewEmptySupport;
import com.app.design.handgallery.R;

public class DownloadFragment_ViewBinding implements Unbinder {
    public DownloadFragment target;

    public DownloadFragment_ViewBinding(DownloadFragment target, View source) {
        this.target = target;

        // Each lookup searches under source and casts to the declared type; a missing id or wrong
        // type fails here, so the layout must contain all six ids.
        target.listview = Utils.findRequiredViewAsType(source, R.id.listview, "field 'listview'", RecyclerViewEmptySupport.class);
        target.google_banner_ad = Utils.findRequiredViewAsType(source, R.id.google_banner_ad, "field 'google_banner_ad'", LinearLayoutCompat.class);
        target.ll_nointernet = Utils.findRequiredViewAsType(source, R.id.ll_nointernet, "field 'll_nointernet'", LinearLayoutCompat.class);
        target.bottom_view = Utils.findRequiredViewAsType(source, R.id.bottom_view, "field 'bottom_view'", RelativeLayout.class);
        target.btn_retry = Utils.findRequiredViewAsType(source, R.id.btn_retry, "field 'btn_retry'", AppCompatButton.class);
        target.empty = Utils.findRequiredViewAsType(source, R.id.empty, "field 'empty'", AppCompatTextView.class);
    }

    @Override
    public void unbind() {
        DownloadFragment target = this.target;
        // target is nulled before the fields, so unbind works once, and a repeat throws
        // IllegalStateException instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.listview = null;
        target.google_banner_ad = null;
        target.ll_nointernet = null;
        target.bottom_view = null;
        target.btn_retry = null;
        target.empty = null;
    }
}
