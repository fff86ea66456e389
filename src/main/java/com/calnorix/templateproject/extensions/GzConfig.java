package com.calnorix.templateproject.extensions;

import unnamed.hg;

/**
 * Holds keys for external sign-in services; each marked field is one such key.
 */
public class GzConfig extends BaseModel {

	private static final long serialVersionUID = 1L;

	@hg
	public String facebook_id;
	@hg
	public String twitter_key;
	@hg
	public String twitter_secret;
}
