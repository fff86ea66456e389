package com.calnorix.templateproject.common;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * <p>Store and manipulated date in SharedPerferences. It utilizes {@link android.preference.PreferenceManager}
 * to get the default preference's file</p>
 *
 */
public class ConfigManager {

    private SharedPreferences pref;
    private SharedPreferences.Editor editor;
    private boolean autoCommit = true;

    Context context;

    /**
     * Only this constructor honours the autoCommit flag; the others keep autoCommit true. Its default
     * preference file is the same package name + "_preferences" file that the others open.
     */
    public ConfigManager(Activity activity,boolean autoCommit) {
        this.autoCommit = autoCommit;
        this.context = activity;
        pref = PreferenceManager.getDefaultSharedPreferences(activity);
        // A single editor is kept, so puts made while autoCommit is false stay pending until
        // commit() is called.
        editor = pref.edit();
    }

    public ConfigManager(Context context) {
        this.context = context;
        // Opens the file named after the package plus "_preferences", in private mode.
        pref = context.getSharedPreferences(context.getPackageName() + "_preferences", Context.MODE_PRIVATE);
        editor = pref.edit();
    }

    public ConfigManager(Context context, int mode) {
        this.context = context;
        // Same file as above, but the caller chooses the mode.
        pref = context.getSharedPreferences(context.getPackageName() + "_preferences", mode);
        editor = pref.edit();
    }

    /**
     * Clear all data
     */
    public void clear() {
        // Clearing always commits at once, even when autoCommit is false; it also writes any puts
        // still pending.
        if (editor != null)
            editor.clear().commit();
    }

    /**
     * Gets a boolean value from the preferences.
     * @param key The name of the preference to retrive.
     * @param defValue The value to be returned if the preference does no exist.
     * @return Return the value associated with the name
     */
    public boolean getBoolean(String key, boolean defValue) {
        return pref.getBoolean(key, defValue);
    }

    public int getInt(String key, int defValue) {
        return pref.getInt(key, defValue);
    }

    public long getLong(String key, long defValue) {
        return pref.getLong(key, defValue);
    }

    public String getString(String key, String defValue) {
        return pref.getString(key, defValue);
    }

    /**
     * Returns whether changes are committed after each put operation
     * @return
     */
    public boolean isAutoCommit() {
        return autoCommit;
    }

    /**
     * This method is used to commit all the values placed into a {@link SharedPreferences.Editor}. By default ConfigManager is commited after each operation
     */
    public void commit() {
        // Writes every pending change in one synchronous call on the calling thread.
        editor.commit();
    }

    public void putBoolean(String key, boolean value) {
        // Without autoCommit this change is not saved until commit() runs.
        editor.putBoolean(key, value);
        if (autoCommit)
            commit();
    }

    public void putInt(String key, int value) {
        editor.putInt(key, value);
        if (autoCommit)
            commit();
    }

    public void putLong(String key, long value) {
        editor.putLong(key, value);
        if (autoCommit)
            commit();
    }

    public void putString(String key, String value) {
        editor.putString(key, value);
        if (autoCommit)
            commit();
    }

    /**
     * Turning auto commit back on does not save earlier pending puts; call commit() for those.
     */
    public void setAutoCommit(boolean autoCommit) {
        this.autoCommit = autoCommit;
    }
}
