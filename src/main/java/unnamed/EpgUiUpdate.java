/*
 * Applies a classified programme list on the UI thread. It saves the scroll state, installs a new
 * EpgAdapter over the items, and then either continues a pending next or previous step or restores
 * the selection by date. Finally it refreshes the adapter, clears isListLoading, re-enables the
 * controls and hides loading.
 */
package unnamed;

import com.calnorix.templateproject.utils.DateTimeUtil;
import com.galvalix.go2.App;
import com.galvalix.go2.model.EPGModel.Detail_Model;

import java.util.List;

class EpgUiUpdate implements ResultAction {
	final EpgLoadTask owner;
	final List items;

	EpgUiUpdate(EpgLoadTask epgLoadTask, List list) {
		owner = epgLoadTask;
		items = list;
	}
	@Override
	public void execute(){
		// Nothing is touched, and loading is not cleared, unless App.isLiveLoaded is set.
		if (App.isLiveLoaded) {
			// Saved before the adapter is replaced, so the restore below returns to the old scroll
			// position.
			owner.owner.listState = owner.owner.epgList.onSaveInstanceState();
			owner.owner.epgAdapter = new EpgAdapter(owner.owner.getMainActivity(), items);
			owner.owner.epgList.setAdapter(owner.owner.epgAdapter);
			if (owner.owner.isNextPressed) {
				owner.owner.advanceEpg();
				owner.owner.isNextPressed = false;
			}else if (owner.owner.isPrevPressed) {
				owner.owner.playPrevEpg();
				owner.owner.isPrevPressed = false;
			}else if ((!owner.owner.isNextPressed) && (!owner.owner.isPrevPressed)){
				// Past date: only the entry whose id matches currentEpg is checked, selected and
				// titled, and every other entry is unchecked.
				if (DateTimeUtil.compare(owner.owner.currentDate, owner.owner.today) < 0) {
					for (int i = 0; i < items.size(); i++) {
						if ((owner.owner.currentEpg != null)
								&& ((Detail_Model) items.get(i)).id == owner.owner.currentEpg.id) {
							owner.owner.epgIndex = i;
							((Detail_Model) items.get(i)).setChecked(true);
							owner.owner.epgList.setSelection(i);
							owner.owner.getMainActivity().actionBar.setTitle(
									owner.owner.currentEpg.title, 2);
						} else {
							((Detail_Model) items.get(i)).setChecked(false);

						}
					}
				} else if (DateTimeUtil.compare(owner.owner.currentDate, owner.owner.today) == 0) {
					// a programme was chosen before: select it again
					if (owner.owner.currentEpg != null) {
						for (int i = 0; i < items.size(); i++) {
							// The match also needs currentEpg.vote to be 0, so a chosen programme
							// with any other vote is left unchecked.
							if ((owner.owner.currentEpg != null)
									&& (owner.owner.currentEpg.vote == 0)
									&& (((Detail_Model) items.get(i)).id == owner.owner.currentEpg.id)) {
								owner.owner.epgList.setSelection(i);
								owner.owner.epgIndex = i;
								((Detail_Model) items.get(i)).setChecked(true);
								owner.owner.getMainActivity().actionBar.setTitle(owner.owner.currentEpg.title, 2);
							} else {
								((Detail_Model) items.get(i)).setChecked(false);
							}
						}
					}
					else if (owner.owner.livePosition > -1) {
						owner.owner.epgAdapter.setCurrentItem(owner.owner.epgAdapter.getItem(owner.owner.livePosition));
						owner.owner.epgList.setSelection(owner.owner.livePosition);
						owner.owner.getMainActivity().actionBar.setTitle(owner.owner.liveTitle,1);
						owner.owner.epgIndex = owner.owner.livePosition;
					} else {
						owner.owner.epgList.onRestoreInstanceState(owner.owner.listState);
					}
				}
			}
			owner.owner.epgAdapter.notifyDataSetChanged();
			owner.owner.isListLoading = false;
			owner.owner.setControlsEnabled(true);
			owner.owner.hideListLoading();
		}
	}

}
