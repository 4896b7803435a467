/*
 * Finds each of the activity's fifteen bound views in the source view by id and stores it in the
 * matching field; ButterKnife's findRequiredViewAsType throws when a view is missing or has
 * another type. unbind sets those fields back to null and works only once.
 */
package com.app.design.handgallery.Activity;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.app.design.handgallery.Common.CustomViewPager;
import com.app.design.handgallery.R;

public class ImagePagerActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which marks the bindings as cleared.
   */
  public ImagePagerActivity activity;

  public ImagePagerActivity_ViewBinding(ImagePagerActivity activity, View source) {
    this.activity = activity;

    // The quoted field description is used only in the error message when the lookup fails.
    activity.whatsapp = Utils.findRequiredViewAsType(source, R.id.whatsapp, "field 'whatsapp'", AppCompatImageView.class);
    activity.fav = Utils.findRequiredViewAsType(source, R.id.fav, "field 'fav'", AppCompatImageView.class);
    activity.download = Utils.findRequiredViewAsType(source, R.id.download, "field 'download'", AppCompatImageView.class);
    activity.sharing = Utils.findRequiredViewAsType(source, R.id.sharing, "field 'sharing'", AppCompatImageView.class);
    activity.delete = Utils.findRequiredViewAsType(source, R.id.delete, "field 'delete'", AppCompatImageView.class);
    activity.pre = Utils.findRequiredViewAsType(source, R.id.pre, "field 'pre'", AppCompatImageView.class);
    activity.next = Utils.findRequiredViewAsType(source, R.id.next, "field 'next'", AppCompatImageView.class);
    activity.rl_down_progress = Utils.findRequiredViewAsType(source, R.id.rl_down_progress, "field 'rl_down_progress'", RelativeLayout.class);
    activity.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
    activity.pager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'pager'", CustomViewPager.class);
    activity.google_banner_ad = Utils.findRequiredViewAsType(source, R.id.google_banner_ad, "field 'google_banner_ad'", LinearLayoutCompat.class);
    activity.tv_delete = Utils.findRequiredViewAsType(source, R.id.tv_delete, "field 'tv_delete'", AppCompatTextView.class);
    activity.tv_download = Utils.findRequiredViewAsType(source, R.id.tv_download, "field 'tv_download'", AppCompatTextView.class);
    activity.rl_fav = Utils.findRequiredViewAsType(source, R.id.rl_fav, "field 'rl_fav'", RelativeLayout.class);
    activity.customAd = Utils.findRequiredViewAsType(source, R.id.customAd, "field 'customAd'", AppCompatImageView.class);
  }

  @Override
  public void unbind() {
    ImagePagerActivity target = this.activity;
    // A second call finds the target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.activity = null;

    // Nulling each field drops the activity's references to the views.
    target.whatsapp = null;
    target.fav = null;
    target.download = null;
    target.sharing = null;
    target.delete = null;
    target.pre = null;
    target.next = null;
    target.rl_down_progress = null;
    target.progressBar = null;
    target.pager = null;
    target.google_banner_ad = null;
    target.tv_delete = null;
    target.tv_download = null;
    target.rl_fav = null;
    target.customAd = null;
  }
}
