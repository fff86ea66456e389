package com.calnorix.templateproject.fragmentbase;

import android.support.v4.app.Fragment;

/**
 * Plain support fragment base.
 */
public class FragmentBase extends Fragment {
}
