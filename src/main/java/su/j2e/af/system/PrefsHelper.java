/*
 * Reads and writes int and boolean values by key, returning caller defaults.
 */
package su.j2e.af.system;

public interface PrefsHelper {

    int getInt(String key, int defValue);

    void putInt(String key, int value);

    boolean getBoolean(String key, boolean defValue);

    void putBoolean(String key, boolean value);

}
