/*
 * Shows a list of PlusModel items, one row each, with the model's title in a TextView; the
 * IAdapter base calls the three overrides below to inflate a row, build its holder and fill it for
 * a position.
 */
package unnamed;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.calnorix.templateproject.extensions.IAdapter;
import com.calnorix.templateproject.extensions.IHolder;
import com.galvalix.go2.R;
import com.galvalix.go2.model.PlusModel;

import java.util.List;

/**
 * One row per category: its title.
 */
public class PlusListAdapter extends IAdapter<PlusModel> {

	public PlusListAdapter(Activity activity, List<PlusModel> models) {
		// The 1 equals ListView.CHOICE_MODE_SINGLE, the value IAdapterTest passes to get
		// single-item checking.
		super(activity, models, 1);
	}

	/**
	 * The holder comes from getHolder, so the cast to PlusListHolder holds for every row this
	 * adapter made.
	 */
	@Override
	protected void createView(int position, View convertView, ViewGroup parent, IHolder holder) {
		((PlusListHolder) holder).title.setText(getItem(position).getTitle());
	}

	@Override
	protected IHolder getHolder(View convertView) {
		return new PlusListHolder(convertView);
	}

	@Override
	protected View inflateView(LayoutInflater inflater, ViewGroup parent) {
		// With attachToRoot false the list, not the inflater, adds the row to the parent; the
		// layout must contain R.id.title.
		return inflater.inflate(R.layout.plus_list_item, parent, false);
	}

	static class PlusListHolder extends IHolder {
		TextView title;

		PlusListHolder(View convertView) {
			super(convertView);
			// The title is looked up once per row view, so a recycled row reuses it.
			title = (TextView) findViewById(R.id.title);
		}
	}
}
