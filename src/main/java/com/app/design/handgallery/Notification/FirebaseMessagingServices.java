/*
 * Handles Firebase Cloud Messaging. A new token is saved in JsonPreferenceStore under "token" and
 * posted, with the app version, to the API's SubmitDeviceData endpoint. Each incoming data message
 * either stores a "store_version" value or becomes a notification. NotificationTask reads the
 * title, message and optional image URL in its constructor, downloads the image in doInBackground,
 * and builds and posts the notification in onPostExecute. onMessageReceived sets the shared
 * context field that onPostExecute reads, so it must run before the task.
 */
package com.app.design.handgallery.Notification;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.media.AudioAttributes;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.PowerManager;
import android.util.Log;

import com.app.design.handgallery.Activity.MainActivity;
import com.app.design.handgallery.R;
import com.app.design.handgallery.utility.Globals;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import androidx.core.app.NotificationCompat;

import app.browser.JsonPreferenceStore;
import app.network.ApiRequest;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.concurrent.atomic.AtomicInteger;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import org.json.JSONException;
import org.json.JSONObject;

public class FirebaseMessagingServices extends FirebaseMessagingService {

    /**
     * Process-wide counter starting at 0; getAndIncrement gives each posted notification the next
     * id, so a new one does not replace an earlier one.
     */
    public static final AtomicInteger notificationIdCounter = new AtomicInteger(0);
    /**
     * Set in onMessageReceived; onPostExecute reads it for the notification and power services and
     * for the channel colour.
     */
    public Context context;
    public JsonPreferenceStore prefs;

    @Override
    public void onNewToken(String token) {

        String refreshedToken = token;

        prefs = new JsonPreferenceStore(getApplicationContext());

        prefs.saveString("token", refreshedToken);

        /*
         * Global FCM Token Stored in preference
         * */

        OkHttpClient client = new OkHttpClient().newBuilder().retryOnConnectionFailure(true).build();
        // Form body for SubmitDeviceData: a fixed key id, the new token and the app's version name
        // from Globals.
        FormBody body = new FormBody.Builder()
                .add("PushNotificationKeyId", "1")
                .add("DeviceToken", refreshedToken)
                .add("Version", Globals.getVersionName(getApplicationContext()))
                .build();

        Log.d("Api Token:- ", body.toString());
        Request request = new Request.Builder()
                .url(ApiRequest.getBaseUrl(getApplicationContext()) + "SubmitDeviceData")
                .post(body).build();

        try {
            // execute() blocks until the response arrives; the response is closed unread, and a
            // failed upload is only logged, not retried here.
            client.newCall(request).execute().close();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    @SuppressLint("WrongThread")
    public void onMessageReceived(RemoteMessage msg) {

        try {
            context = getApplicationContext();
            prefs = new JsonPreferenceStore(getApplicationContext());

            // Built from the message's data map, so every value arrives as a string.
            JSONObject json = new JSONObject(msg.getData());

            // A payload carrying store_version is only stored and never shown, even if it also has
            // a title.
            if(json.has("store_version")) {

                prefs.saveString("store_version", json.getString("store_version"));
            }
            else {

                NotificationTask notificationTask = new NotificationTask(getApplicationContext(), json);
                // doInBackground takes the image URL from the task's fields, not from this
                // argument.
                notificationTask.execute(new String[]{""});
            }
        }
        catch (Exception e) { e.printStackTrace(); }
    }

    /**
     * Raw AsyncTask: doInBackground returns a Bitmap or null as an Object, and onPostExecute
     * receives that value as its argument.
     */
    public class NotificationTask extends AsyncTask {

        public String title = "";
        public String message = "";
        public String imageUrl = "";
        public JSONObject payload;

        @TargetApi(16)
        @Override
        public void onPostExecute(Object bitmap) {
            super.onPostExecute(bitmap);

            // A payload without a "title" key leaves title empty, so nothing is posted.
            if (title.equalsIgnoreCase(""))
                return;

            NotificationManager notificationManager = (NotificationManager) context
                    .getSystemService(Context.NOTIFICATION_SERVICE);

            Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
            // Notification channels exist only on Android 8.0 and later. Re-creating a channel
            // with an existing id does not change the sound, vibration or importance the user
            // already has.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

                String CHANNEL_ID = getString(R.string.default_notification_channel_id);

                String name = getString(R.string.default_notification_channel_name);
                String description = getString(R.string.notifications_admin_channel_description);

                int importance = NotificationManager.IMPORTANCE_HIGH;
                NotificationChannel mChannel = new NotificationChannel(CHANNEL_ID, name, importance);
                mChannel.setDescription(description);
                mChannel.enableLights(true);

                // Sets the notification light color for notifications posted to this
                // channel, if the device supports this feature.
                mChannel.setLightColor(context.getResources().getColor(R.color.colorAccent));
                mChannel.enableVibration(true);
                mChannel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
                // Pattern in milliseconds: wait 0, vibrate 1000, pause 200, vibrate 1000.
                mChannel.setVibrationPattern(new long[]{0, 1000, 200, 1000});
                mChannel.setSound(defaultSoundUri, new AudioAttributes.Builder()
                        .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                        .setUsage(AudioAttributes.USAGE_NOTIFICATION)
                        .build());
                mChannel.setBypassDnd(true);
                mChannel.setShowBadge(true);

                if (notificationManager != null) {
                    notificationManager.createNotificationChannel(mChannel);
                }

            }

            // Uses the same channel id as above, so on 8.0+ the channel's settings decide sound,
            // vibration and importance instead of the builder's.
            NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(context, getString(R.string.default_notification_channel_id));

            try {
                String contentTitle = getString(R.string.app_name);

                mBuilder.setSmallIcon(R.mipmap.ic_launcher);
                mBuilder.setTicker(contentTitle);
                mBuilder.setContentTitle(title);
                mBuilder.setContentText(message);
                mBuilder.setLights(Color.MAGENTA, 500, 500);
                long[] vibrationPattern = {0, 1000, 200, 1000};
                mBuilder.setVibrate(vibrationPattern);

                mBuilder.setSound(defaultSoundUri);
                mBuilder.setAutoCancel(true);
                // Before 8.0, DEFAULT_ALL asks for the system default sound, vibration and lights,
                // which take precedence over the explicit values set just above.
                mBuilder.setDefaults(Notification.DEFAULT_ALL);
                mBuilder.setPriority(Notification.PRIORITY_HIGH);

                NotificationCompat.BigTextStyle bigTextStyle = new NotificationCompat.BigTextStyle();
                bigTextStyle.bigText(message);
                mBuilder.setStyle(bigTextStyle);

                // With a downloaded bitmap the big-picture style replaces the big-text style set
                // above and the bitmap also becomes the large icon; without one the text style is
                // set again.
                if(bitmap != null) {

                    NotificationCompat.BigPictureStyle bigPicStyle = new NotificationCompat.BigPictureStyle();
                    bigPicStyle.bigPicture((Bitmap) bitmap);
                    mBuilder.setStyle(bigPicStyle);
                    mBuilder.setLargeIcon((Bitmap) bitmap);
                }
                else {

                    NotificationCompat.BigTextStyle bigTextStyle1 = new NotificationCompat.BigTextStyle();
                    bigTextStyle1.bigText(message);
                    mBuilder.setStyle(bigTextStyle1);
                }

                Intent notificationIntent;
                PendingIntent contentIntent;
                // A non-empty app_url opens that URI with ACTION_VIEW. An empty or absent app_url
                // opens MainActivity in a fresh task with open_fg set to "notification" and
                // by_notification set to true.
                if(payload.has("app_url")) {

                    if (!payload.getString("app_url").equalsIgnoreCase("")) {
                        Log.e("Tag", Uri.parse(payload.getString("app_url")) + " ");
                        notificationIntent = new Intent(Intent.ACTION_VIEW);
                        notificationIntent.setData(Uri.parse(payload.getString("app_url")));
                        contentIntent = PendingIntent.getActivity(getApplicationContext(), 0, notificationIntent, 0);
                    } else {

                        notificationIntent = new Intent(getApplicationContext(), MainActivity.class);
                        notificationIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        notificationIntent.putExtra("open_fg", "notification");
                        notificationIntent.putExtra("by_notification", true);
                        // Request code 0 is shared, and FLAG_UPDATE_CURRENT makes a matching
                        // earlier pending intent take these extras.
                        contentIntent = PendingIntent.getActivity(getApplicationContext(), 0, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);
                    }
                }
                else {

                    notificationIntent = new Intent(getApplicationContext(), MainActivity.class);
                    notificationIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    notificationIntent.putExtra("open_fg", "notification");
                    notificationIntent.putExtra("by_notification", true);
                    contentIntent = PendingIntent.getActivity(getApplicationContext(), 0, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);
                }

                mBuilder.setContentIntent(contentIntent);

                PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
                // The wake lock is held only around building and posting the notification and is
                // released right after notify.
                PowerManager.WakeLock wl = pm.newWakeLock(PowerManager.FULL_WAKE_LOCK, "MyWakeLock");
                wl.acquire();

                Notification notification;
                notification = mBuilder.build();

                notificationManager.notify(notificationIdCounter.getAndIncrement(), notification);
                wl.release();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public Object doInBackground(Object[] sUrl)  {

            Bitmap image = null;

            // An empty URL skips the network entirely, so null is returned and a text-only
            // notification follows.
            if (!imageUrl.equals("")) {

                try {
                    URL url = new URL(imageUrl);
                    HttpURLConnection connection;
                    connection = ((HttpURLConnection) url.openConnection());
                    connection.setDoInput(true);
                    connection.connect();
                    InputStream input = connection.getInputStream();
                    // decodeStream returns null for data it cannot decode, which also leads to a
                    // text-only notification.
                    image = BitmapFactory.decodeStream(input);
                    input.close();
                    connection.disconnect();

                    return image;

                } catch (MalformedURLException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            return null;
        }

        /**
         * Reads "msg" only when "title" is present; if "msg" is then missing, the JSONException
         * reaches onMessageReceived's catch and nothing is shown. An empty image_url leaves
         * imageUrl as "".
         */
        public NotificationTask(Context context, JSONObject newPayload) throws JSONException {

            payload = newPayload;

            if (payload.has("title")) {

                title = payload.getString("title");
                message = payload.getString("msg");
            }

            if (payload.has("image_url")) {

                if (!payload.getString("image_url").equals("")) {
                    imageUrl = payload.getString("image_url");
                }
            }
        }
    }
}
