/*
 * Reads one item saved as JSON in App.configManager and turns it back into a VtvItem with Gson.
 */
package unnamed;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.galvalix.go2.App;
import com.galvalix.go2.model.VtvItem;

public class ItemStorage {
    /**
     * Type 1 reads the channel key and type 2 the field key; any other value reads the program
     * key. A missing or empty value gives null.
     */
    public static VtvItem getStoredItem(int itemType) {
        switch (itemType) {
            case 1:
                return parseItem(App.configManager.getString("key:channel", null));
            case 2:
                return parseItem(App.configManager.getString("key:field", null));
        }

        return parseItem(App.configManager.getString("key:program", null));
    }

    private static VtvItem parseItem(String value) {
        return TextUtils.isEmpty(value) ? null : new Gson().fromJson(value, VtvItem.class);
    }

}
