/*
 * Builds an ACTION_MAIN, CATEGORY_LAUNCHER intent aimed at the given component.
 */
package unnamed;

import android.content.ComponentName;
import android.content.Intent;

class MainActivityIntents {
	public static Intent makeMainIntent(ComponentName componentName) {
		return Intent.makeMainActivity(componentName);
	}
}
