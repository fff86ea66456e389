package com.calnorix.templateproject.extensions;

import android.text.TextUtils;
import android.widget.Checkable;

import com.calnorix.templateproject.common.ConfigManager;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.annotations.Expose;

import java.io.Serializable;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.lang.reflect.Type;
import java.util.List;

import unnamed.CompareField;
import com.google.gson.reflect.TypeToken;

/**
 * Base for models that can be ticked in a list, stored as JSON under their class name, and copied
 * field by field. Only public fields take part in the copy, compare and save helpers.
 */
public class BaseModel implements Checkable, Serializable, Cloneable {
	private static final long serialVersionUID = 1L;

	/**
	 * Copies every public non-final field of this class from {@code from} into this; {@code from} must carry the
	 * same fields or the first failure is printed and the rest skipped.
	 */
	public void cloneObject(Object from) {
		try {
			Class<?> clazz = Class.forName(this.getClass().getName());
			Field[] field = clazz.getFields();
			for (int i = 0; i < field.length; i++) {
				Field mField0 = field[i];
				if (Modifier.isFinal(mField0.getModifiers())) {
					continue;
				}
				setDataToProperty(from, this, mField0, mField0);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Copies public fields whose names match between clazz and this class, reading them from {@code from}
	 * (which must be a clazz) into this; final targets stay untouched.
	 */
	public void cloneOtherObjectToThis(final Class<?> clazz, Object from) {
		try {
			Class<?> clazz_0 = Class.forName(clazz.getName());
			Field[] field_0 = clazz_0.getFields();
			Class<?> clazz_1 = Class.forName(this.getClass().getName());
			Field[] field_1 = clazz_1.getFields();
			for (int i = 0; i < field_0.length; i++) {
				Field mField0 = field_0[i];
				for (int j = 0; j < field_1.length; j++) {
					Field mField1 = field_1[j];
					String name_0 = mField0.getName();
					String name_1 = mField1.getName();
					if (name_0.equals(name_1)) {
						if (Modifier.isFinal(mField1.getModifiers())) {
							continue;
						}
						setDataToProperty(from, this, mField0, mField1);
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public String getAuthorUri() {
		return authorUri;
	}

	public String getTableName() {
		return tableName;
	}

	public int getTypeUri() {
		return typeUri;
	}

	/**
	 * Compares only public fields marked with CompareField whose value() is true; a null obj always counts as
	 * changed. Any reflection error is printed and reported as unchanged.
	 */
	public boolean isChanged(Object obj) {
		if (obj == null) {
			return true;
		}
		try {
			Class<?> clazz = Class.forName(this.getClass().getName());
			Field[] field = clazz.getFields();
			for (int i = 0; i < field.length; i++) {
				Field i_field = field[i];
				CompareField check = i_field.getAnnotation(CompareField.class);
				if (check != null && check.value()) {
					Object value_1 = i_field.get(this);
					Object value_2 = i_field.get(obj);
					if (value_1 != null && value_2 == null) {
						return true;
					} else if (value_1 == null && value_2 != null) {
						return true;
					} else if (value_1 != null && !value_1.equals(value_2)) {
						return true;
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}

	@Override
	public boolean isChecked() {
		return checked;
	}

	public <T extends BaseModel> List<T> parseJsonToArrayObject(Gson gson, String json) {
		Type i_type = TypeToken.getParameterized(List.class, getClass()).getType();
		return gson.fromJson(json, i_type);
	}

	@SuppressWarnings("unchecked")
	public <T extends BaseModel> T parseJsonToObject(Gson gson, String json) {
		return (T) gson.fromJson(json, getClass());
	}

	public void restore(ConfigManager config, Gson gson) {
		// The key is the runtime class name, matching save, so each subclass has one stored slot.
		String json_object = config.getString(getClass().getName(), null);
		if (!TextUtils.isEmpty(json_object)) {
			boolean exposedOnly = gson == null;
			if (exposedOnly) {
				gson = new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create();
			}
			// Parsing into a fresh instance and then copying keeps this object's identity for
			// callers that already hold it. The default Gson reads only Expose fields, so only
			// those are copied and the others keep their values.
			BaseModel _baseModel = gson.fromJson(json_object, getClass());
			if (!exposedOnly) {
				cloneObject(_baseModel);
			} else {
				try {
					for (Field field : getClass().getFields()) {
						Expose expose = field.getAnnotation(Expose.class);
						if (expose != null && expose.deserialize() && !Modifier.isFinal(field.getModifiers())) {
							setDataToProperty(_baseModel, this, field, field);
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * A null gson makes toJsonObject fall back to Expose-only fields, so unannotated fields are
	 * not written.
	 */
	public void save(ConfigManager config, Gson gson) {
		String json_object = toJsonObject(gson);
		config.putString(getClass().getName(), json_object);
	}

	@Override
	public void setChecked(boolean checked) {
		this.checked = checked;
	}

	public void setDataToProperty(Object from, Object to, Field fromField, Field toField) throws IllegalAccessException {
		toField.set(to, fromField.get(from));
	}

	/**
	 * Without a supplied Gson only fields annotated with Expose are serialized.
	 */
	public String toJsonObject(Gson gson) {
		if (gson == null) {
			gson = new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create();
		}
		return gson.toJson(this);
	}

	@Override
	public void toggle() {
		checked = !checked;
	}

	public boolean isNewObject = true;

	public boolean isLastView;

	public String authorUri;
	public String tableName;
	public int typeUri;

	public boolean checked;

	public int total;
}
