/*
 * Downloads files in the background behind one notification: onStartCommand reads the URL from the
 * app preferences, posts an indeterminate "Downloading..." notification and starts a DownloadTask.
 * That task saves the file into an app-named folder on external storage, then turns the
 * notification into a complete or failed message. cancelDownloads cancels the tasks and clears the
 * notifications; it runs from onDestroy, or from a "NOTIFICATION_LISTENER" broadcast whose
 * "not_key" extra is "REMOVED". The tasks reuse the builder and manager that onStartCommand sets.
 */
package com.app.design.handgallery.Services;

import android.app.NotificationManager;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.IBinder;

import com.app.design.handgallery.R;
import com.app.design.handgallery.utility.Globals;

import androidx.core.app.NotificationCompat;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

public class ImageDownloadService extends Service {
    public static final int defaultFlag = 0;
    public NotificationCompat.Builder notificationBuilder = null;
    public NotificationManager notificationManager = null;
    public int notificationId = 1;
    public String[] downloadPaths = new String[0];
    public ArrayList<AsyncTask<String, String, Void>> downloadTasks = new ArrayList<>();
    public CancelReceiver cancelReceiver;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // The array always holds exactly one entry, so each start command starts one task. When
        // the preference is missing the entry is "", new URL("") throws MalformedURLException, and
        // that task ends with "Download failed".
        downloadPaths = new String[]{Globals.getPreferences().preferences.getString("download_path", "")};
        notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);

        notificationBuilder = new NotificationCompat.Builder(this, "");
        notificationBuilder.setContentTitle("Downloading...");
        notificationBuilder.setContentText("Download in progress");

        notificationBuilder.setSmallIcon(R.drawable.ic_notification);
        // Max 0 with indeterminate true shows an animated bar with no percentage, since the tasks
        // never publish progress.
        notificationBuilder.setProgress(0,
                0,
                true);
        notificationBuilder.setTicker("Downloading...");
        notificationManager.notify(notificationId, notificationBuilder.build());
        // Auto-cancel is set after the first notify, so it only affects the builds made in
        // onPostExecute, where a tap then dismisses the finished notification.
        notificationBuilder.setAutoCancel(true);

        downloadTasks = new ArrayList<>();
        if (downloadPaths.length != 0) {
            for (int i = 0; i < downloadPaths.length; i++) {
                DownloadTask downloadTask = new DownloadTask();
                downloadTask.execute(downloadPaths[i]);
                downloadTasks.add(downloadTask);
            }

            // A receiver from an earlier start is unregistered before the new one replaces it, so
            // onDestroy has only the one held here to unregister.
            if (cancelReceiver != null) unregisterReceiver(cancelReceiver);
            cancelReceiver = new CancelReceiver();
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction("NOTIFICATION_LISTENER");
            registerReceiver(cancelReceiver, intentFilter);
        }
        // START_STICKY asks the system to recreate the service after it is killed, and
        // onStartCommand then runs again, rebuilding the notification and task list.
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // unregisterReceiver throws IllegalArgumentException for a receiver that is not
        // registered; catching it lets onDestroy finish.
        try {
            cancelDownloads();

            if (cancelReceiver != null) {
                unregisterReceiver(cancelReceiver);
            }

        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
    }

    public final void cancelDownloads() {
        // Nothing is cancelled or cleared unless at least one task was started.
        boolean shouldCancel = downloadTasks != null & downloadTasks.size() > defaultFlag;
        if (shouldCancel) {
            for (AsyncTask<String, String, Void> downloadTask : downloadTasks) {
                if (downloadTask != null) {
                    // cancel(true) interrupts the worker thread, and a cancelled task gets
                    // onCancelled instead of onPostExecute, so it no longer rewrites the
                    // notification.
                    downloadTask.cancel(true);
                }
            }
            notificationManager.cancelAll();
        }

    }

    // Cancels all downloads once the notification reports it was removed.
    public class CancelReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            Bundle extras = intent.getExtras();
            // The value is trimmed first, so " REMOVED " also cancels; any other value leaves the
            // downloads running.
            String key = extras.getString("not_key").trim();

            if (key.contentEquals("REMOVED"))
                ImageDownloadService.this.cancelDownloads();

        }
    }

    public class DownloadTask extends AsyncTask<String, String, Void> {

        public boolean failed;

        @Override
        public void onPreExecute() {
        }

        @Override
        public Void doInBackground(String... sUrl) {
            try {
                URL url = new URL(sUrl[0]);
                String downloadDir1 = Environment.getExternalStorageDirectory().toString();
                File file1 = new File(downloadDir1, getResources().getString(R.string.app_name));
                if (!file1.exists())
                    file1.mkdir();
                // The file name is the last '/'-separated segment: a URL ending in "/img/cat.jpg"
                // gives "cat.jpg", while one ending in "/img/" gives "img" because split drops
                // trailing empty strings.
                String[] url_splitted = url.toString().split("/");
                file1 = new File(file1, url_splitted[url_splitted.length - 1]);
                if (file1.exists())
                    file1.delete();
                HttpURLConnection urlConnection = (HttpURLConnection) url.openConnection();
                urlConnection.setRequestMethod("POST");
                urlConnection.connect();
                InputStream inputStream = urlConnection.getInputStream();
                FileOutputStream fileOutputStream = new FileOutputStream(file1);
                byte[] buffer = new byte[1024];
                int len;
                // Copies 1024-byte chunks until read returns -1 at end of stream, writing only the
                // len bytes actually read each time.
                while ((len = inputStream.read(buffer)) > 0) {
                    fileOutputStream.write(buffer, 0, len);
                }
                inputStream.close();
                fileOutputStream.close();
            } catch (IOException e) {
                failed = true;
                e.printStackTrace();
            } catch (Exception e) {
                failed = true;
                e.printStackTrace();
            }
            return null;
        }


        @Override
        public void onProgressUpdate(String... progress) {
        }

        @Override
        public void onPostExecute(Void aVoid) {
            // Every finishing task rewrites the same notification id, so the first task to finish
            // already shows "Download complete", or "Download failed" when its download threw.
            notificationBuilder.setContentTitle(failed ? "Download failed" : "Download complete");
            notificationBuilder.setContentText(null);
            // Max 0 with indeterminate false removes the progress bar, and setOngoing(false) lets
            // the user swipe the notification away.
            notificationBuilder.setProgress(defaultFlag,
                    0,
                    false);
            notificationBuilder.setOngoing(false);
            notificationManager.notify(notificationId, notificationBuilder.build());
        }

    }
}
