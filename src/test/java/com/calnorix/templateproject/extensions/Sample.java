package com.calnorix.templateproject.extensions;

import com.google.gson.annotations.Expose;

import unnamed.CompareField;

/** A model as the app writes them: exposed fields are stored, CompareField(true) fields are compared. */
public class Sample extends BaseModel {
	/**
	 * title is stored and compared; views is neither stored nor compared; note is neither.
	 */
	@Expose @CompareField(true) public String title;
	@CompareField(false) public int views;
	public String note;

	public Sample() {
	}

	public Sample(String title) {
		this.title = title;
	}
}
