/*
 * List dialog that shows PlusModel entries at full screen width and half the screen height. Item
 * picks go straight to the listener given by the caller, which in ActionBarController is the
 * controller itself.
 */
package unnamed;

import android.app.Activity;
import android.util.DisplayMetrics;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.galvalix.go2.R;
import com.galvalix.go2.model.PlusModel;

import java.util.List;

public class PlusListDialog extends BaseDialog {
    private ListView listView;
    private Activity activity;
    private PlusListAdapter adapter;
    private AdapterView.OnItemClickListener itemClickListener;
    private List<PlusModel> models;
    private int screenWidth;
    private int dialogHeight;

    public PlusListDialog(Activity activity, AdapterView.OnItemClickListener itemClickListener,
                          List<PlusModel> models) {
        super(activity);
        // Dims the screen behind the dialog while it is shown.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);

        // get screen details
        DisplayMetrics displayMetrics = activity.getResources().getDisplayMetrics();
        screenWidth = displayMetrics.widthPixels;
        // Half the screen height in pixels; for example a 1920-pixel-tall screen gives a 960-pixel
        // list.
        dialogHeight = displayMetrics.heightPixels / 2;

        this.itemClickListener = itemClickListener;
        this.activity = activity;
        this.models = models;
        // The list is found in the layout that BaseDialog set up during super.
        listView = (ListView) findViewById(R.id.lst_dialog);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(screenWidth,
                dialogHeight);
        listView.setLayoutParams(layoutParams);
        // The caller's listener receives the adapter position of each pick.
        listView.setOnItemClickListener(itemClickListener);
        // The adapter gets the same list object the caller passed in.
        adapter = new PlusListAdapter(activity, this.models);
        listView.setAdapter(adapter);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog;
    }
}
