/*
 * Reads and writes values in the app's private "AppPrefs" SharedPreferences file, fetched from the
 * application context on every call, so all instances share one store. Ints and strings are stored
 * directly. String lists are turned into JSON text with Gson, saved under a single string key and
 * parsed back on read. Each write uses commit, which writes synchronously before it returns.
 */
package com.renrabex.irregularverbs.services;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.renrabex.irregularverbs.IrregularVerbsApp;

import java.lang.reflect.Type;
import java.util.ArrayList;

public class PermanentStorageService {
    public static final String RESET_CARD = "_Reset_Card";
    private static final String PREFS_NAME = "AppPrefs";

    public PermanentStorageService() {
    }

    public int GetIntValue(String key) {
        SharedPreferences msettings = IrregularVerbsApp.getContext().getSharedPreferences(
                PREFS_NAME, Context.MODE_PRIVATE);

        // A missing key yields 0, so an unset value and a stored zero look the same; the overload
        // below takes a caller-chosen default to tell them apart.
        return msettings.getInt(key, 0);
    }

    public int GetIntValue(String key, int defaultVal) {
        SharedPreferences msettings = IrregularVerbsApp.getContext().getSharedPreferences(
                PREFS_NAME, Context.MODE_PRIVATE);

        return msettings.getInt(key, defaultVal);
    }

    public String GetStringValue(String key) {
        SharedPreferences msettings = IrregularVerbsApp.getContext().getSharedPreferences(
                PREFS_NAME, Context.MODE_PRIVATE);

        // A missing key returns an empty string rather than null.
        return msettings.getString(key, "");
    }

    public void SaveIntValue(String key, int value) {

        SharedPreferences.Editor editor = IrregularVerbsApp.getContext()
                .getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit();

        editor.putInt(key, value);

        // commit blocks the calling thread until the value is written, unlike apply.
        editor.commit();
    }

    public void SaveStringValue(String key, String value) {

        SharedPreferences.Editor editor = IrregularVerbsApp.getContext()
                .getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit();

        editor.putString(key, value);

        editor.commit();
    }

    /**
     * Stores the list as one JSON string, e.g. ["go","went"] becomes the text ["go","went"] under
     * the key.
     */
    public void SaveArrayList(ArrayList<String> list, String key) {
        SharedPreferences.Editor editor = IrregularVerbsApp.getContext()
                .getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit();

        Gson gson = new Gson();
        String json = gson.toJson(list);

        editor.putString(key, json);
        editor.commit();
    }

    /**
     * Does the same as the overload above; only the parameter order differs.
     */
    public void SaveArrayList(String key, ArrayList<String> list) {
        SharedPreferences.Editor editor = IrregularVerbsApp.getContext()
                .getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit();
        Gson gson = new Gson();
        String json = gson.toJson(list);

        editor.putString(key, json);
        editor.commit();
    }

    public ArrayList<String> GetArrayList(String inputArrayKey) {
        SharedPreferences preferences = IrregularVerbsApp.getContext()
                .getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        Gson gson = new Gson();
        // A missing key gives null text, and Gson returns null for null input, so callers get null
        // rather than an empty list.
        String text = preferences.getString(inputArrayKey, null);
        // The anonymous TypeToken subclass keeps the generic type, so Gson builds an ArrayList of
        // String instead of a raw list.
        Type type = new TypeToken<ArrayList<String>>() {
        }.getType();
        return gson.fromJson(text, type);
    }

    public void RemoveArrayList(String key) {

        SharedPreferences.Editor editor = IrregularVerbsApp.getContext()
                .getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit();

        // Removes whatever value is stored under the key, whether or not it holds a list.
        editor.remove(key);
        editor.commit();
    }
}
