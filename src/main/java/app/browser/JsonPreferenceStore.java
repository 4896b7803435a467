/*
 * Persists lists of JSON objects and single values in the app's default SharedPreferences.
 * saveJsonList serialises each object and joins them into one string under a key. loadJsonList
 * splits that string and parses each piece back, so the separator must match in both methods.
 * Every write uses apply, so it is queued asynchronously rather than written before returning.
 */
package app.browser;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Arrays;

import org.json.JSONObject;

public class JsonPreferenceStore {
    public SharedPreferences preferences;

    public JsonPreferenceStore(Context c) {
        preferences = PreferenceManager.getDefaultSharedPreferences(c);

    }

    // Entries are stored as one string, joined by a separator unlikely to occur in JSON
    public void saveJsonList(String key, ArrayList<JSONObject> data) {
        ArrayList<String> entries = new ArrayList<>();
        for (JSONObject json : data)
            entries.add(json.toString());
        // Two objects are stored as their two strings with the separator between them. An empty
        // list stores an empty string.
        String joined = TextUtils.join("‚‗‚", entries.toArray(new String[entries.size()]));
        preferences.edit().putString(key, joined).apply();
    }

    public ArrayList<JSONObject> loadJsonList(String key) {
        // An absent key yields an empty string, and splitting it gives no entries, so an empty
        // list is returned.
        ArrayList<String> entries = new ArrayList<>(Arrays.asList(TextUtils.split(preferences.getString(key, ""), "‚‗‚")));
        ArrayList<JSONObject> list = new ArrayList<>();
        // One malformed entry stops parsing there. Objects parsed before it are still returned,
        // and the rest are dropped.
        try {

            for (String entry : entries)
                list.add(new JSONObject(entry));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }

    public void saveString(String key, String value) {
        preferences.edit().putString(key, value).apply();
    }

    public void saveInt(String key, int value) {
        preferences.edit().putInt(key, value).apply();
    }


}
