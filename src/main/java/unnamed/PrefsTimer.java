package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

/** The ad interval's time stamps, kept in the same "adprefs" preferences as the untimed path. */
public final class PrefsTimer {
    private final SharedPreferences prefs;

    public PrefsTimer(Context context) {
        // The package name in the file name keeps these preferences apart per package.
        prefs = context.getSharedPreferences("adprefs" + context.getPackageName(), Context.MODE_PRIVATE);
    }

    public void putInt(String key, int value) {
        prefs.edit().putInt(key, value).apply();
    }

    public int getInt(String key) {
        // A key never stored reads as 0.
        return prefs.getInt(key, 0);
    }
}
