/*
 * Process-wide registry that maps classes to objects and classes to URL strings, stored through
 * ConfigManager in two separate formats. save and restore store each BaseModel under its class
 * name, plus a JSON list of those names under MAP_OBJECT_KEY. toJson and fromJson write and read
 * both maps whole, under SAVE_KEY and SAVE_MAP_URL. destroy drops both maps and the singleton, so
 * the next getInstance starts empty.
 */
package com.calnorix.templateproject.extensions;

import android.text.TextUtils;
import android.util.Log;

import com.calnorix.templateproject.common.ConfigManager;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.google.gson.reflect.TypeToken;

public class IManager {
	private static IManager manager;

	/**
	 * Built lazily on first call; after destroy, the next call builds a new, empty one.
	 */
	public static IManager getInstance() {
		if (manager == null) {
			manager = new IManager();
		}
		return manager;
	}

	public void clear(ConfigManager config) {
		// xóa hết map object còn lưu trong sharepreference
		clearSharePreference(config);
		config.clear();
		// Runs last, so the stored data is cleared before the in-memory maps and the singleton are
		// dropped.
		destroy();
	}

	public void clearSharePreference(ConfigManager config) {
		// restore loads nothing when this key reads back null or empty.
		config.putString(MAP_OBJECT_KEY, null);
	}

	public void destroy() {
		map = null;
		mapUrl = null;
		IManager.manager = null;
	}

	public void dump() {
		Gson gson = new Gson();
		String json = gson.toJson(map);
		Log.i("IManager.dump()", "----> map: " + json);
	}

	public void fromJson(ConfigManager config) {
		fromJson(config, null);
	}

	/**
	 * Defaults to a plain Gson, so every field is read, not only Expose ones as in restore.
	 */
	public void fromJson(ConfigManager config, Gson g) {
		if (g == null) {
			g = new Gson();
		}
		String saveString = config.getString(SAVE_KEY, null);
		if (saveString != null) {
			Type type = new TypeToken<Map<String, JsonElement>>() {
			}.getType();
			// toJson writes each Class key as "class <name>"; the class is loaded by name and its
			// value parsed into that class.
			Map<String, JsonElement> saved = g.fromJson(saveString, type);
			saveString = config.getString(SAVE_MAP_URL, null);
			try {
				// The map is replaced before parsing, so a missing class leaves only the entries
				// read before it and skips the URL map entirely.
				map = new HashMap<Class<?>, Object>();
				for (Map.Entry<String, JsonElement> entry : saved.entrySet()) {
					// Example: the key "class com.x.Foo" has its space at index 5, leaving
					// "com.x.Foo".
					Class<?> clazz = Class.forName(entry.getKey().substring(entry.getKey().indexOf(' ') + 1));
					map.put(clazz, g.fromJson(entry.getValue(), clazz));
				}
				if (saveString != null) {
					type = new TypeToken<Map<String, String>>() {
					}.getType();
					Map<String, String> savedUrl = g.fromJson(saveString, type);
					mapUrl = new HashMap<Class<? extends BaseModel>, String>();
					for (Map.Entry<String, String> entry : savedUrl.entrySet()) {
						// asSubclass requires every URL key to name a BaseModel subclass.
						mapUrl.put(Class.forName(entry.getKey().substring(entry.getKey().indexOf(' ') + 1)).asSubclass(BaseModel.class), entry.getValue());
					}
				}
			} catch (ClassNotFoundException e) {
				Log.i("com.calnorix.templateproject.extensions.IManager", "fromJson: ----------> " + e.getMessage());
			}
		}
	}

	@SuppressWarnings("unchecked")
	public <T extends BaseModel> T get(Class<T> clazz) {
		// Throws on an instance after destroy.
		return (T) map.get(clazz);
	}

	public Map<Class<? extends BaseModel>, String> getMapUrl() {
		return mapUrl;
	}

	public String getUrl(Class<?> clazz) {
		return mapUrl.get(clazz);
	}

	/**
	 * Any class and value is accepted, but save stores only BaseModel values.
	 */
	public void put(Class<?> key, Object data) {
		map.put(key, data);
	}

	public void putUrl(Class<? extends BaseModel> key, String url) {
		mapUrl.put(key, url);
	}

	/**
	 * Adds each class listed under MAP_OBJECT_KEY to the existing map, parsing the JSON that
	 * BaseModel.save stored under that class name; other entries stay. A null gson means
	 * Expose-only parsing, matching BaseModel.toJsonObject.
	 */
	public void restore(ConfigManager configManager, Gson gson) {

		String json_ob_save = configManager.getString(MAP_OBJECT_KEY, null);

		if (!TextUtils.isEmpty(json_ob_save)) {
			Type type = new TypeToken<List<String>>() {
			}.getType();
			// The name list is plain strings, so a default Gson reads it.
			list_class_save = new Gson().fromJson(json_ob_save, type);
			if (gson == null) {
				gson = new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create();
			}

			if (list_class_save != null && !list_class_save.isEmpty()) {
				for (int i = 0; i < list_class_save.size(); i++) {
					String key = list_class_save.get(i);
					String json_ob = configManager.getString(key, null);
					if (!TextUtils.isEmpty(json_ob)) {
						try {
							Class<?> clazz = Class.forName(key);
							put(clazz, gson.fromJson(json_ob, clazz));
						} catch (ClassNotFoundException e) {
							Log.i("com.calnorix.templateproject.extensions.IManager", "restore (line 82): ----------> " + e.getMessage());
						}
					}
				}
			}
		}
	}

	public void save(ConfigManager config, Gson gson) {
		// The list is rebuilt on each save; JSON stored earlier for classes now gone from the map
		// is not removed here.
		list_class_save = new ArrayList<String>();
		for (Map.Entry<Class<?>, Object> entry : map.entrySet()) {

			Object value = entry.getValue();
			if (value instanceof BaseModel) {
				BaseModel bm = (BaseModel) value;
				bm.save(config, gson);
				// The key's name is listed, but BaseModel.save stores under the value's own class
				// name, so restore finds the entry only when the two are the same.
				list_class_save.add(entry.getKey().getName());
			}
		}

		// Neu co obj thi luu key lai
		if (!list_class_save.isEmpty()) {
			Gson g = new Gson();
			config.putString(MAP_OBJECT_KEY, g.toJson(list_class_save));
		} else {
			// An empty map clears the list key, so a later restore loads nothing.
			clearSharePreference(config);
		}
	}

	public void toJson(ConfigManager config) {
		toJson(config, null);
	}

	public void toJson(ConfigManager config, Gson g) {
		if (g == null) {
			g = new Gson();
		}
		// Plain Gson writes every field; the Class keys become "class <name>" strings, which
		// fromJson parses.
		config.putString(SAVE_KEY, g.toJson(map));
		config.putString(SAVE_MAP_URL, g.toJson(mapUrl));
	}

	/**
	 * Objects keyed by class; restore and put add to this map, while fromJson replaces it.
	 */
	private Map<Class<?>, Object> map = new HashMap<Class<?>, Object>();
	private Map<Class<? extends BaseModel>, String> mapUrl = new HashMap<Class<? extends BaseModel>, String>();

	// key under which the list of saved class names is stored
	private static final String MAP_OBJECT_KEY = "map_object_key";
	// list tên class còn lưu
	private List<String> list_class_save;
	private static final String SAVE_MAP_URL = "save_map_url";
	private static final String SAVE_KEY = "save_key";
}
