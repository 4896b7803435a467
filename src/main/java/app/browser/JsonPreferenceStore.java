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
        // Each entry is stored as its toString() text.
        ArrayList<String> dayajal = new ArrayList<>();
        for (JSONObject json : data)
            dayajal.add(json.toString());
        String BA3 = TextUtils.join("‚‗‚", dayajal.toArray(new String[dayajal.size()]));
        // apply() writes asynchronously; an empty list stores an empty string.
        preferences.edit().putString(key, BA3).apply();
    }

    public ArrayList<JSONObject> loadJsonList(String key) {
        // A missing key yields an empty string, which split turns into an empty list.
        ArrayList<String> dayajal = new ArrayList<>(Arrays.asList(TextUtils.split(preferences.getString(key, ""), "‚‗‚")));
        ArrayList<JSONObject> msd = new ArrayList<>();
        // One unparsable entry ends the loop; entries parsed before it are kept and later ones
        // dropped.
        try {

            for (String V : dayajal)
                msd.add(new JSONObject(V));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return msd;
    }

    public void saveString(String key, String value) {
        preferences.edit().putString(key, value).apply();
    }

    public void saveInt(String key, int value) {
        preferences.edit().putInt(key, value).apply();
    }


}
