/*
 * Runs one JSON POST as an AsyncTask. onPreExecute may cancel it for lack of a connection and may
 * show a spinner. doInBackground sends the request with OkHttp and records a status code and body.
 * onPostExecute, on the main thread, dismisses the spinner and calls the listener. statusCode is 0
 * for success, the HTTP code for an error reply, and -1 when the call throws.
 */
package app.network;

import android.content.Context;
import android.os.AsyncTask;
import android.preference.PreferenceManager;

import com.app.design.handgallery.R;

import cc.cloudist.acplibrary.ACProgressFlower;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONObject;

/**
 * Posts a JSON object to the server's base URL plus cmd off the main thread, then hands the body
 * to onSuccess, or the status and the server's message to onFailure.
 */
public class ApiRequest extends AsyncTask<Void, Void, Void> {
    public final Context context;
    public final JSONObject jsonObject;
    public final String cmd;
    public final boolean isProgress;
    public final boolean checkConnection;
    public final ResponseListener listener;
    public ACProgressFlower progress;
    public int statusCode;
    public String body;

    public ApiRequest(Context context, JSONObject jsonObject, String cmd, boolean isProgress,
                      boolean checkConnection, ResponseListener listener) {
        this.context = context;
        this.jsonObject = jsonObject;
        this.cmd = cmd;
        this.isProgress = isProgress;
        this.checkConnection = checkConnection;
        this.listener = listener;
    }

    /**
     * The "base_url" preference, or the base_url string when it is not set.
     */
    public static String getBaseUrl(Context context) {
        // The request URL is plain concatenation with cmd, so any separator between the two must
        // be part of one of them.
        return PreferenceManager.getDefaultSharedPreferences(context)
                .getString("base_url", context.getString(R.string.base_url));
    }

    @Override
    public void onPreExecute() {
        if (checkConnection && !NetworkUtils.checkConnection(context, true)) {
            // A task cancelled here still enters doInBackground, which returns at once. AsyncTask
            // then calls onCancelled instead of onPostExecute, so the listener is never called.
            cancel(false);
            return;
        }
        if (isProgress) {
            progress = new ACProgressFlower(context);
            progress.show();
        }
    }

    @Override
    public Void doInBackground(Void... voids) {
        if (isCancelled()) {
            return null;
        }
        Request request = new Request.Builder()
                .url(getBaseUrl(context) + cmd)
                .post(RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonObject.toString()))
                .build();
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            // Example: a 404 reply sets 404, and any 2xx reply sets 0.
            statusCode = response.isSuccessful() ? 0 : response.code();
            body = response.body().string();
            // An empty body falls back to the HTTP reason phrase, so onFailure still gets some
            // text.
            if (body.isEmpty()) {
                body = response.message();
            }
        } catch (Exception e) {
            statusCode = -1;
            // Unreachable hosts and timeouts end here; the exception's message, which may be null,
            // becomes the failure text.
            body = e.getMessage();
        }
        return null;
    }

    @Override
    public void onPostExecute(Void result) {
        if (progress != null && progress.isShowing()) {
            progress.dismiss();
        }
        if (statusCode == 0) {
            listener.onSuccess(body);
        } else {
            listener.onFailure(statusCode, body);
        }
    }
}
