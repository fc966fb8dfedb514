/*
 * Reads and writes single values in the app's default SharedPreferences. Getters fall back to the
 * caller's default for booleans and to an empty string for strings. Setters make one edit per call
 * and commit it at once.
 */
package app.util;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.preference.PreferenceManager;

public abstract class PrefUtils {

    /**
     * 特定のキーのブール値を取得する
     * @param context
     * @param key
     * @return true/false
     *
     */
    public static Boolean getBoolean(Context context, String key, Boolean defValue) {
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);
        return pref.getBoolean(key, defValue);
    }

    public static String getString(Context context, String key) {
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);
        // A missing key and a stored empty string both return an empty string.
        return pref.getString(key, "");
    }

    public static void putBoolean(Context context, String key, Boolean value) {
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean(key, value);
        // commit writes synchronously on the calling thread before it returns.
        editor.commit();
    }

    public static void putString(Context context, String key, String value) {
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(key, value);
        editor.commit();
    }

}
