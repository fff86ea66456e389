/*
 * Wraps a row's root view so that child lookups by id stay within that row.
 */
package com.calnorix.templateproject.extensions;

import android.view.View;

public abstract class IHolder {
	public IHolder(View v) {
		_rootView = v;
	}

	public View findViewById(int id) {
		return _rootView.findViewById(id);
	}

	private View _rootView;
}
