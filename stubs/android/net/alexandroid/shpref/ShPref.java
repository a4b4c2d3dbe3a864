// Stand-in for the ShPref shared-preferences helper library (not served by any registry):
// only the members this app calls, written on top of android.content.SharedPreferences.
package net.alexandroid.shpref;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.annotation.Nullable;

/** Static access to one SharedPreferences file; init once (MainApplication) before any other call. */
public final class ShPref {
    /** Writes are saved with SharedPreferences.Editor.apply() (asynchronous), the only mode the app uses. */
    public static final int APPLY = 1;

    private static SharedPreferences prefs;

    private ShPref() {
    }

    /** Opens the app's default preferences file; mode is APPLY. */
    public static void init(Context context, int mode) {
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        prefs = app.getSharedPreferences(app.getPackageName() + "_preferences", Context.MODE_PRIVATE);
    }

    /** Stores a String, Integer, Boolean, Float, Long or Double (as its raw long bits); null removes the key. */
    public static void put(String key, @Nullable Object value) {
        SharedPreferences.Editor editor = prefs().edit();
        if (value == null) {
            editor.remove(key);
        } else if (value instanceof String) {
            editor.putString(key, (String) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else if (value instanceof Double) {
            editor.putLong(key, Double.doubleToRawLongBits((Double) value));
        } else {
            throw new IllegalArgumentException("ShPref cannot store " + value.getClass().getName() + " for " + key);
        }
        editor.apply();
    }

    /** The stored string, or null when the key is absent. */
    @Nullable
    public static String getString(String key) {
        return prefs().getString(key, null);
    }

    public static String getString(String key, String defaultValue) {
        return prefs().getString(key, defaultValue);
    }

    public static boolean getBoolean(String key, boolean defaultValue) {
        return prefs().getBoolean(key, defaultValue);
    }

    private static SharedPreferences prefs() {
        if (prefs == null) {
            throw new IllegalStateException("ShPref.init(context, mode) has not been called");
        }
        return prefs;
    }
}
