/*
 * Binds HomeFragment's six view fields to views looked up by id in the inflated layout, and unbind
 * sets them back to null.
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

public class HomeFragment_ViewBinding implements Unbinder {
    public HomeFragment target;

    public HomeFragment_ViewBinding(HomeFragment target, View source) {
        this.target = target;
        // findRequiredViewAsType throws, naming the field, when the id is missing or the view has
        // another type, so the layout must contain all six ids.
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.listview,"field 'recyclerView'", RecyclerViewEmptySupport.class);
        target.google_banner_ad = Utils.findRequiredViewAsType(source, R.id.google_banner_ad, "field 'google_banner_ad'", LinearLayoutCompat.class);
        target.ll_nointernet = Utils.findRequiredViewAsType(source, R.id.ll_nointernet, "field 'll_nointernet'", LinearLayoutCompat.class);
        target.bottom_view = Utils.findRequiredViewAsType(source, R.id.bottom_view, "field 'bottom_view'", RelativeLayout.class);
        target.btn_retry = Utils.findRequiredViewAsType(source, R.id.btn_retry, "field 'btn_retry'", AppCompatButton.class);
        target.empty = Utils.findRequiredViewAsType(source, R.id.empty, "field 'empty'", AppCompatTextView.class);
    }

    @Override
    public void unbind() {
        HomeFragment target = this.target;
        // A second unbind throws, because the target reference is cleared before the fields are.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

	    // After this the fragment's view fields are null, so code that touches them must not run
	    // until the next bind.
	    target.recyclerView = null;
        target.google_banner_ad = null;
        target.ll_nointernet = null;
        target.bottom_view = null;
        target.btn_retry = null;
        target.empty = null;
    }
}
