/*
 * Holds three Expose-annotated string settings, so BaseModel's default Expose-only Gson saves and
 * restores just these.
 */
package com.calnorix.templateproject.extensions;

import com.google.gson.annotations.Expose;

public class GzConfig extends BaseModel {

	private static final long serialVersionUID = 1L;

	@Expose
	public String facebook_id;
	@Expose
	public String twitter_key;
	@Expose
	public String twitter_secret;
}
