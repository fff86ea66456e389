/*
 * Handles a tap on a date item. An unchecked date becomes the checked item and the current date,
 * isListLoading is set, loadEpg is called, and the tapped view is scrolled to the list's centre.
 */
package unnamed;

import android.view.View;

import com.galvalix.go2.model.VtvItem;

import it.sephiroth.android.library.widget.AdapterView;

class ChannelItemClickListener implements AdapterView.OnItemClickListener {
		final LiveView owner;

		ChannelItemClickListener(LiveView liveView) {
			owner = liveView;
		}

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			VtvItem item = (VtvItem) parent.getAdapter().getItem(position);
			// Tapping the date that is already checked does nothing, so no second load starts.
			if (!item.isChecked()) {
			  int listCenter = owner.dateList.getWidth() / 2;
			  owner.dateAdapter.setCheckedItem(item);
			  owner.currentDate = item.date;
			  owner.isListLoading = true;
			  owner.loadEpg();
			  int itemCenter = (view.getLeft() + view.getRight()) / 2;
			  owner.dateList.smoothScrollBy(itemCenter - listCenter, 200);
			}
		}
	}
