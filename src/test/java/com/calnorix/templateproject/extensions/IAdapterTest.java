/*
 * Robolectric tests of IAdapter through a minimal subclass whose rows are bare TextViews. One test
 * drives getView with a recycled row to check holder reuse, text binding, the active-position tag
 * and the listener call. The other checks how setCheckedItem treats checked state under single and
 * multiple choice modes. Holders are counted so the tests can tell creation from reuse.
 */
package com.calnorix.templateproject.extensions;

import android.app.Activity;
import android.app.Application;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.calnorix.templateproject.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class IAdapterTest {

	static class RowHolder extends IHolder {
		final TextView text;

		RowHolder(View v) {
			super(v);
			text = (TextView) v;
		}
	}

	static class RowAdapter extends IAdapter<Sample> {
		/**
		 * Counts getHolder calls; a recycled row must not raise it.
		 */
		int holders;

		RowAdapter(Activity activity, List<Sample> list, int type) {
			super(activity, list, type);
		}

		@Override
		protected void createView(int position, View convertView, ViewGroup parent, IHolder holder) {
			((RowHolder) holder).text.setText(getItem(position).title);
		}

		@Override
		protected IHolder getHolder(View v) {
			holders++;
			return new RowHolder(v);
		}

		@Override
		protected View inflateView(LayoutInflater inflater, ViewGroup parent) {
			// A plain TextView is the whole row, so RowHolder can cast the view itself.
			return new TextView(getActivity());
		}
	}

	private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
	private final Sample a = new Sample("a"), b = new Sample("b"), c = new Sample("c");

	@Test
	public void recycledRowKeepsItsHolderAndShowsTheNewItem() {
		RowAdapter adapter = new RowAdapter(activity, Arrays.asList(a, b, c), ListView.CHOICE_MODE_SINGLE);
		final View[] active = new View[1];
		// Position 1 is active, so only the row bound to item b should reach the listener.
		adapter.setActivePosition(1);
		adapter.setListener(v -> active[0] = v);
		FrameLayout parent = new FrameLayout(activity);

		// Binding position 0 must not call the listener, since it is not the active position.
		View first = adapter.getView(0, null, parent);
		assertNull(active[0]);
		// Passing the first row back as convertView recycles it for item b.
		View reused = adapter.getView(1, first, parent);
		assertSame(first, reused);
		// Still one holder: the recycled row kept the one stored in its tag.
		assertEquals(1, adapter.holders);
		assertTrue(reused.getTag() instanceof RowHolder);
		assertEquals("b", ((TextView) reused).getText().toString());
		// The row is tagged with its position under R.id.mdActiveViewPosition.
		assertEquals(1, reused.getTag(R.id.mdActiveViewPosition));
		assertSame(reused, active[0]);
	}

	@Test
	public void singleChoiceKeepsOneItemCheckedAndMultipleChoiceKeepsMany() {
		RowAdapter single = new RowAdapter(activity, Arrays.asList(a, b, c), ListView.CHOICE_MODE_SINGLE);
		// In single mode, checking b unchecks a, and checking b again unchecks it, so a second
		// check acts as a toggle.
		single.setCheckedItem(a);
		single.setCheckedItem(b);
		assertFalse(a.isChecked());
		assertTrue(b.isChecked());
		single.setCheckedItem(b);
		assertFalse(b.isChecked());

		// In multiple mode a and c stay checked together, while b is left unchecked from the
		// single-mode steps.
		RowAdapter multiple = new RowAdapter(activity, Arrays.asList(a, b, c), ListView.CHOICE_MODE_MULTIPLE);
		multiple.setCheckedItem(a);
		multiple.setCheckedItem(c);
		assertTrue(a.isChecked());
		assertFalse(b.isChecked());
		assertTrue(c.isChecked());
	}
}
