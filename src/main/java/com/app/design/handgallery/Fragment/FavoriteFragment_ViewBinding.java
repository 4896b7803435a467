/*
 * Fills a FavoriteFragment's six view fields from the inflated layout by id and nulls them again
 * on unbind. The id listview is bound to the field text_listview, so field name and id differ
 * here.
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

public class FavoriteFragment_ViewBinding implements Unbinder {
  public FavoriteFragment target;

  public FavoriteFragment_ViewBinding(FavoriteFragment target, View source) {
    this.target = target;

    // Every lookup is required: if any of these ids is missing from the layout, or the view is not
    // of the named type, binding fails before the fragment continues.
    target.text_listview = Utils.findRequiredViewAsType(source, R.id.listview, "field 'text_listview'", RecyclerViewEmptySupport.class);
    target.empty = Utils.findRequiredViewAsType(source, R.id.empty, "field 'empty'", AppCompatTextView.class);
    target.google_banner_ad = Utils.findRequiredViewAsType(source, R.id.google_banner_ad, "field 'google_banner_ad'", LinearLayoutCompat.class);
    target.ll_nointernet = Utils.findRequiredViewAsType(source, R.id.ll_nointernet, "field 'll_nointernet'", LinearLayoutCompat.class);
    target.bottom_view = Utils.findRequiredViewAsType(source, R.id.bottom_view, "field 'bottom_view'", RelativeLayout.class);
    target.btn_retry = Utils.findRequiredViewAsType(source, R.id.btn_retry, "field 'btn_retry'", AppCompatButton.class);
  }

  @Override
  public void unbind() {
    FavoriteFragment target = this.target;
    // A second unbind hits the null target and throws rather than clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.text_listview = null;
    target.empty = null;
    target.google_banner_ad = null;
    target.ll_nointernet = null;
    target.bottom_view = null;
    target.btn_retry = null;
  }
}
