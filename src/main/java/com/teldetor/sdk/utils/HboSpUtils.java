/*
 * All reads and writes go to one private SharedPreferences file through HboSdk's context. put and
 * get choose the storage type from the value's runtime type, so a key must be read back with a
 * default of the type it was written with. putObject and getObject store a whole object graph as
 * one Base64 string. Writes use apply: they return before reaching disk, but later reads see them
 * at once.
 */
package com.teldetor.sdk.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import com.teldetor.sdk.HboSdk;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

/**
 * The SDK's shared preferences: plain values by their default's type, and Serializable objects
 * (the signed-in user, parental controls, language maps) stored as Base64 of their Java form.
 */
public class HboSpUtils {

    private static final String FILE_NAME = "hbo_sdk_sp";

    /**
     * Looked up on every call, and needs HboSdk.initialize to have run.
     */
    private static SharedPreferences sp() {
        return HboSdk.getContext().getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    public static void put(String key, Object value) {
        SharedPreferences.Editor editor = sp().edit();
        if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else {
            // Any other type is stored through toString, so 2.5d comes back as the string "2.5". A
            // null value stores null, which removes the key.
            editor.putString(key, value == null ? null : value.toString());
        }
        editor.apply();
    }

    /**
     * Reads a value of the same type as the default it is given.
     */
    public static Object get(String key, Object defaultValue) {
        SharedPreferences sp = sp();
        // Reading with the wrong default type throws ClassCastException; for example, a key
        // written as a Long and read with default 0 (an Integer).
        if (defaultValue instanceof Integer) {
            return sp.getInt(key, (Integer) defaultValue);
        } else if (defaultValue instanceof Boolean) {
            return sp.getBoolean(key, (Boolean) defaultValue);
        } else if (defaultValue instanceof Long) {
            return sp.getLong(key, (Long) defaultValue);
        } else if (defaultValue instanceof Float) {
            return sp.getFloat(key, (Float) defaultValue);
        }
        // Everything else, including a null default, is read as a String.
        return sp.getString(key, defaultValue == null ? null : defaultValue.toString());
    }

    public static void putObject(String key, Serializable object) {
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            ObjectOutputStream out = new ObjectOutputStream(bytes);
            out.writeObject(object);
            // Closing flushes the object stream's buffered bytes before toByteArray is taken.
            out.close();
            // NO_WRAP keeps the Base64 on one line, and getObject decodes with the same flag.
            sp().edit().putString(key, Base64.encodeToString(bytes.toByteArray(), Base64.NO_WRAP)).apply();
        } catch (Exception e) {
            // A failure, such as a non-serializable object in the graph, is only printed: nothing
            // is stored and the caller is not told.
            e.printStackTrace();
        }
    }

    /**
     * Returns null when nothing is stored under the key or it can't be read back.
     */
    public static Object getObject(String key) {
        String text = sp().getString(key, null);
        if (text == null) {
            return null;
        }
        try {
            // readObject needs the stored classes to be compatible with the current ones;
            // otherwise it throws and null is returned.
            ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(Base64.decode(text, Base64.NO_WRAP)));
            Object object = in.readObject();
            in.close();
            return object;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Removes the key whatever type it was written with.
     */
    public static void remove(String key) {
        sp().edit().remove(key).apply();
    }
}
