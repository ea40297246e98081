/*
 * Writes the message at error level under TAG, only when log_value is true.
 */
package com.draverel.blossom.flower;

import android.util.Log;

public class Debug {
    public static void log(String TAG, String message, boolean log_value) {
        if (log_value) {
            Log.e(TAG, message);
        }
    }

}
