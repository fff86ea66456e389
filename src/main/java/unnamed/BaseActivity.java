/*
 * Keeps the screen on for every activity built on this class. Each time one pauses, it saves
 * NestedApplication.configManager through IManager with a fresh Gson instance.
 */
package unnamed;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.WindowManager;

import com.calnorix.templateproject.extensions.IManager;
import com.calnorix.templateproject.fragmentbase.NestedApplication;
import com.google.gson.Gson;

public class BaseActivity extends AppCompatActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
	}

	@Override
	protected void onPause() {
		super.onPause();
		IManager.getInstance().save(NestedApplication.configManager, new Gson());
	}

}
