/*
 * Permission callback used by StoragePermissionClickListener: a grant starts downloading the
 * current image, and a denial is received without action.
 */
package app.consent;

import android.view.View;

import com.app.design.handgallery.Activity.ImagePagerActivity;
import com.app.design.handgallery.Activity.MainActivity;
import com.app.design.handgallery.R;

import app.permission.PermissionCallbackListener;

import java.util.List;

import org.json.JSONException;

public class PermissionCallback implements PermissionCallbackListener {
   public PermissionCallback(final ImagePagerActivity activity) {
      this.activity = activity;
   }

   public final ImagePagerActivity activity;

   @Override
   public void onDenied(List<String> deniedPermissions) {
   }

   @Override
   public void onGranted() {
      ImagePagerActivity activity = this.activity;
      try {
         // Start the download unless the button already shows the "done" icon
         if (activity.download.getDrawable().getConstantState() != activity.getResources().getDrawable(R.drawable.ic_done, MainActivity.appContext.getTheme()).getConstantState()) {
            // The progress view is shown before the task starts; the page buttons check its
            // visibility to block paging during the download.
            activity.rl_down_progress.setVisibility(View.VISIBLE);
            ImagePagerActivity.ImageDownloadTask task = activity.new ImageDownloadTask();
            String image = activity.images.get(activity.pager.getCurrentItem()).getString("Image");
            task.execute(image);
         }
      } catch (JSONException e) {
         e.printStackTrace();
      }
   }
}
