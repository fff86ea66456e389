/*
 * Handles the response to a video detail request sent by ActionBarController.loadVideoDetails. On
 * success it copies the returned fields into a new PlusModel and shows it according to the current
 * child fragment; a 401 resends the request for the same model.
 */
package unnamed;

import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import com.calnorix.templateproject.fragmentbase.AnimationType;
import com.galvalix.go2.model.PlusModel;
import com.galvalix.go2.model.ResultModel;

import tylersmith.net.HttpCallback;

/**
 * Class for response callback from video details
 */
class VideoDetailsCallback implements HttpCallback {
    final ActionBarController controller;
    /**
     * Kept so a 401 retry can request the same video again.
     */
    final PlusModel model;

    VideoDetailsCallback(ActionBarController controller, PlusModel item) {
        this.controller = controller;
        this.model = item;
    }

    @Override
    public void onHttpError(HttpCallback.Response res) {
        // A 401 repeats the detail request for the same model; other errors are told to the user.
        if (res.code == 401) {
            controller.loadVideoDetails(this.model);
        } else {
            Toast.makeText(controller.activity, "Không tìm thấy video nào!", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onHttpSuccess(Object res) {
        // A null body is skipped and nothing is shown.
        ResultModel details = (ResultModel) res;
        if (details != null) {
            // Only catid, title, liked, viewed and vid are copied, and the category title is set
            // to a fixed label marking the item as a search result.
            PlusModel item = new PlusModel();
            item.catid = details.result.catid;
            item.title = details.result.title;
            item.liked = details.result.liked;
            item.viewed = details.result.viewed;
            item.vid = details.result.vid;
            item.catTitle = "Search Result";
            Log.i("ActionBarController", "onHttpSuccess (line 374): ----->" +
                    " " + item.catid + " " + item.catTitle);
            // A VideoDetailFragment plays the item in place. A PlusFragment or PlusDetailFragment
            // opens a new VideoDetailFragment instead. For any other fragment nothing is shown.
            if (controller.activity.getCurrentFragment().getChildFragment() instanceof VideoDetailFragment) {
                ((VideoDetailFragment) controller.activity.getCurrentFragment().getChildFragment())
                        .showVideo(item);
            } else if (controller.activity.getCurrentFragment().getChildFragment() instanceof PlusFragment ||
                    controller.activity.getCurrentFragment().getChildFragment() instanceof PlusDetailFragment) {
                Bundle args = new Bundle();
                // The item is stored under PlusFragment's class name, so the receiving fragment
                // must read it with that same key.
                args.putSerializable(PlusFragment.class.getName(), item);
                VideoDetailFragment fragment = new VideoDetailFragment();
                fragment.setArguments(args);
                // The new detail fragment opens with no animation.
                controller.activity.getCurrentFragment().getChildFragment()
                        .showFragment(fragment,
                                AnimationType.NONE,
                                true);
            }
        }
    }
}
