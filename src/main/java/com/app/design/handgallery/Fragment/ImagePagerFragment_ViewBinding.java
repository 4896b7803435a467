/*
 * Binds the views of an inflated layout to the matching fields of ImagePagerFragment by resource
 * id, and clears those fields again on unbind. The constructor looks up each required view in the
 * source view and casts it to the expected widget type. It fails at once if an id is missing.
 * unbind() nulls the same fields. It works only once per binding, because it clears its own target
 * first.
 */
package com.app.design.handgallery.Fragment;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.app.design.handgallery.R;

public class ImagePagerFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind() runs; null afterwards is how a repeated unbind is
   * detected.
   */
  public ImagePagerFragment target;

  public ImagePagerFragment_ViewBinding(ImagePagerFragment target, View source) {
    this.target = target;

    // Each lookup throws if source has no view with this id or the view has another type; the
    // quoted text names the field in that error.
    target.whatsapp = Utils.findRequiredViewAsType(source, R.id.whatsapp, "field 'whatsapp'", AppCompatImageView.class);
    target.fav = Utils.findRequiredViewAsType(source, R.id.fav, "field 'fav'", AppCompatImageView.class);
    target.download = Utils.findRequiredViewAsType(source, R.id.download, "field 'download'", AppCompatImageView.class);
    target.sharing = Utils.findRequiredViewAsType(source, R.id.sharing, "field 'sharing'", AppCompatImageView.class);
    target.delete = Utils.findRequiredViewAsType(source, R.id.delete, "field 'delete'", AppCompatImageView.class);
    target.pre = Utils.findRequiredViewAsType(source, R.id.pre, "field 'pre'", AppCompatImageView.class);
    target.next = Utils.findRequiredViewAsType(source, R.id.next, "field 'next'", AppCompatImageView.class);
    target.rl_down_progress = Utils.findRequiredViewAsType(source, R.id.rl_down_progress, "field 'rl_down_progress'", RelativeLayout.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
    target.pager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'pager'", ViewPager.class);
    // the banner container is only checked for presence, not kept
    Utils.findRequiredViewAsType(source, R.id.google_banner_ad, "field 'google_banner_ad'", LinearLayoutCompat.class);
    target.tv_delete = Utils.findRequiredViewAsType(source, R.id.tv_delete, "field 'tv_delete'", AppCompatTextView.class);
    target.tv_download = Utils.findRequiredViewAsType(source, R.id.tv_download, "field 'tv_download'", AppCompatTextView.class);
    target.rl_fav = Utils.findRequiredViewAsType(source, R.id.rl_fav, "field 'rl_fav'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    ImagePagerFragment target = this.target;
    // A second unbind() call ends here, because the first one already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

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
    target.tv_delete = null;
    target.tv_download = null;
    target.rl_fav = null;
  }
}
