/*
 * Stores int and boolean values by key in the default shared preferences, so they outlive the
 * activity. Reads return the caller's default when a key is absent. Each write opens its own
 * editor and applies it at once.
 */
package su.j2e.af.system;

import android.app.Activity;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * Keeps values in the app's default shared preferences, so they outlive the activity.
 */
public class PrefsHelperImp implements PrefsHelper {

    private final SharedPreferences mPrefs;

    public PrefsHelperImp(Activity activity) {
        // Resolved from the application context, so every instance in the app reads and writes the
        // same default preferences file.
        mPrefs = PreferenceManager.getDefaultSharedPreferences(activity.getApplicationContext());
    }

    @Override
    public int getInt(String key, int defValue) {
        return mPrefs.getInt(key, defValue);
    }

    @Override
    public void putInt(String key, int value) {
        // apply() returns at once and writes to disk in the background, while a read straight
        // after already sees the new value in memory.
        mPrefs.edit().putInt(key, value).apply();
    }

    @Override
    public boolean getBoolean(String key, boolean defValue) {
        return mPrefs.getBoolean(key, defValue);
    }

    @Override
    public void putBoolean(String key, boolean value) {
        mPrefs.edit().putBoolean(key, value).apply();
    }

}
