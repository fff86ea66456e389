/*
 * Dialog that lists search results. Picks go to the listener given by the caller, which in
 * ActionBarController loads the picked video's details.
 */
package unnamed;

import android.app.Activity;
import android.widget.AdapterView;
import android.widget.ListView;

import com.galvalix.go2.R;
import com.galvalix.go2.model.PlusModel;

import java.util.List;

public class SearchResultDialog extends BaseDialog {
    private ListView listView;
    private CompleteDetailAdapter adapter;
    private AdapterView.OnItemClickListener itemClickListener;
    private List<PlusModel> models;

    public SearchResultDialog(Activity activity, AdapterView.OnItemClickListener
            itemClickListener,
                              List<PlusModel> models) {
        super(activity);

        this.itemClickListener = itemClickListener;
        this.models = models;
        listView = (ListView) findViewById(R.id.lst_search);
        // The caller's listener gets the adapter position, which it uses to read the picked model.
        listView.setOnItemClickListener(itemClickListener);
        // The adapter is built in single-choice mode and holds the list object the caller passed
        // in.
        adapter = new CompleteDetailAdapter(activity, this.models, ListView.CHOICE_MODE_SINGLE);
        listView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.search_dialog;
    }
}
