package com.calnorix.templateproject.extensions;

import com.google.gson.annotations.Expose;

import unnamed.ha;

/** A model as the app writes them: exposed fields are stored, ha(a = true) fields are compared. */
public class Sample extends BaseModel {
	@Expose @ha(a = true) public String title;
	@ha(a = false) public int views;
	public String note;

	public Sample() {
	}

	public Sample(String title) {
		this.title = title;
	}
}
