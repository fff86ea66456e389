/*
 * Declares a fragment that adds nothing to FragmentBase.
 */
package unnamed;

import com.calnorix.templateproject.fragmentbase.FragmentBase;

class PlaceholderFragment extends FragmentBase {
}
