package com.calnorix.templateproject.fragmentbase;

import android.app.Application;
import android.support.v4.app.Fragment;

import com.calnorix.templateproject.common.ConfigManager;
import com.calnorix.templateproject.extensions.IManager;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

/**
 * Application that owns the shared ConfigManager, brings back the models IManager saved, and keeps
 * the saved states of nested pages by key.
 */
public class NestedApplication extends Application {
	/**
	 * Static so any class can reach it, but it is null until onCreate below has run.
	 */
	public static ConfigManager configManager;

	private Map<String, Fragment.SavedState> fragmentSavedStates = new HashMap<String, Fragment.SavedState>();

	@Override
	public void onCreate() {
		super.onCreate();
		// Built before restore, which reads the saved models from it.
		configManager = new ConfigManager(this);
		// The models were saved with a plain Gson (BaseActivity, BaseFragment), so they are read the same way.
		IManager.getInstance().restore(configManager, new Gson());
	}

	/**
	 * A second state under the same key replaces the first one.
	 */
	public void setFragmentSavedState(String key, Fragment.SavedState state) {
		fragmentSavedStates.put(key, state);
	}
}
