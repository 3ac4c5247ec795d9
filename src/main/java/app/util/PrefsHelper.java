/*
 * Wraps SharedPreferences access for one context: getPrefs opens a fixed private preferences file,
 * and saveString writes one string into a named file.
 */
package app.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

public class PrefsHelper {
    public Context context;

    public PrefsHelper(Context context) {
        this.context = context;
    }

    public final SharedPreferences getPrefs() {
        return this.context.getSharedPreferences("sinovatech_osm_sharepreference_3", Context.MODE_PRIVATE);
    }

    public void saveString(String prefName, String key, String value){
        // A null or empty file name falls back to a default file; commit writes to disk before
        // returning.
        String prefFilename = TextUtils.isEmpty(prefName) ? "sinova_osm_other" : prefName;
        SharedPreferences prefs = this.context.getSharedPreferences(prefFilename, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(key, value);
        editor.commit();
    }
}
