/*
 * Connects OtherAppsFragment's empty-state text, grid list and banner container to views found by
 * id, and nulls them again on unbind. Each lookup throws if the id is missing or the view has
 * another type. unbind() works once; a second call throws because target is already null.
 */
package com.app.design.handgallery.Fragment;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.app.design.handgallery.Common.RecyclerViewEmptySupport;
import com.app.design.handgallery.R;

public class OtherAppsFragment_ViewBinding implements Unbinder {
  public OtherAppsFragment target;

  public OtherAppsFragment_ViewBinding(OtherAppsFragment target, View source) {
    this.target = target;

    target.empty = Utils.findRequiredViewAsType(source, R.id.empty, "field 'empty'", AppCompatTextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.list, "field 'recyclerView'", RecyclerViewEmptySupport.class);
    target.google_banner_ad = Utils.findRequiredViewAsType(source, R.id.google_banner_ad, "field 'google_banner_ad'", LinearLayoutCompat.class);
  }

  @Override
  public void unbind() {
    OtherAppsFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.empty = null;
    target.recyclerView = null;
    target.google_banner_ad = null;
  }
}
