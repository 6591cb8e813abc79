/*
 * Stand-in for MMKV (com.tencent.mmkv), whose package holds only Android native libraries that the
 * JVM cannot load. It keeps its values for real in the SharedPreferences of the context given to
 * initialize, looked up on each call, so they outlive any one MMKV object. Only the members the app
 * calls are here.
 */
package com.tencent.mmkv;

import android.content.Context;
import android.content.SharedPreferences;

public class MMKV {

    private static final String DEFAULT_ID = "mmkv.default";

    private static Context context;

    private final String id;

    private MMKV(String id) {
        this.id = id;
    }

    /** Initialises the store with the app's context; returns the store's root folder. */
    public static String initialize(Context appContext) {
        context = appContext.getApplicationContext();
        return context.getFilesDir().getAbsolutePath() + "/mmkv";
    }

    /** The default store. */
    public static MMKV defaultMMKV() {
        // Unlike MMKV, which throws IllegalStateException here when initialize has not run, this
        // stub hands out the object and throws only on its first read or write.
        return new MMKV(DEFAULT_ID);
    }

    private SharedPreferences prefs() {
        if (context == null) {
            throw new IllegalStateException("You should Call MMKV.initialize() first.");
        }
        return context.getSharedPreferences(id, Context.MODE_PRIVATE);
    }

    /** Decodes an int. */
    public int decodeInt(String key, int defaultValue) {
        return prefs().getInt(key, defaultValue);
    }

    /** Encodes an int. */
    public boolean encode(String key, int value) {
        return prefs().edit().putInt(key, value).commit();
    }

    /** Decodes a boolean. */
    public boolean decodeBool(String key, boolean defaultValue) {
        return prefs().getBoolean(key, defaultValue);
    }

    /** Encodes a boolean. */
    public boolean encode(String key, boolean value) {
        return prefs().edit().putBoolean(key, value).commit();
    }

    /** Decodes a string. */
    public String decodeString(String key, String defaultValue) {
        return prefs().getString(key, defaultValue);
    }

    /** Encodes a string. */
    public boolean encode(String key, String value) {
        return prefs().edit().putString(key, value).commit();
    }

    public void clearAll() {
        prefs().edit().clear().commit();
    }
}
