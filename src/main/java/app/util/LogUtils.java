/*
 * Two logging functions with one signature: one writes an error-level log line, the other does
 * nothing.
 */
package app.util;

import android.util.Log;

public abstract class LogUtils {

    // 何も出力せずに 0 を返す
    public static int logNoop(String tag, String msg) {
        return 0;
    }

    public static int logError(String tag, String msg) {
        return Log.e(tag, msg);
    }

}
