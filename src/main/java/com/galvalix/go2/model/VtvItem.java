/*
 * Builds lists of VtvItem entries for the app's screens. getList picks a source by type number: it
 * turns cached PlusModel categories or VTVModelParse channel records held by IManager into items,
 * or makes sample entries. getListMenu builds a fixed menu whose entries carry focused and normal
 * drawable ids. Each list is a new ArrayList, and it is empty when its source is missing.
 */
package com.galvalix.go2.model;

import com.calnorix.templateproject.extensions.BaseModel;
import com.calnorix.templateproject.extensions.IManager;
import com.galvalix.go2.R;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class VtvItem extends BaseModel{
    public String title;
    public int selectedId;
    public int unselectedId;
    public String screenshot;
    public int resource;
    public int id;
    public int type = 1; // channel truyen hinh
    // them date de xac dinh thoi diem detail của channel
    public Date date;
    public VtvItem() {

    }
    public VtvItem(int type, String title){
        this.type = type;
        this.title = title;
    }
    public VtvItem(String title, int type, int selectId, int unselectedId) {
        this.title = title;
        this.type = type;
        this.selectedId = selectId;
        this.unselectedId = unselectedId;
    }
    /**
     * Used for date entries; it sets the checked flag inherited from BaseModel directly.
     */
    public VtvItem(Date date, int selectId, int unselectedId, boolean isChecked) {
        this.date = date;
        this.selectedId = selectId;
        this.unselectedId = unselectedId;
        this.checked = isChecked;
    }
    /**
     * Type 1 gives channels, 2 gives categories, and 3 gives ten sample items titled Sample
     * Program 1 to 10 with ids 1 to 10. Any other type, such as 0, returns an empty list.
     */
    public static List<VtvItem> getList(int type) {
        List<VtvItem> list = new ArrayList<VtvItem>();
        if (type == 1)
            list = getListChannel();
        else if (type ==  2) {
            list = getListCata();
        } else if (type == 3)
            new_Data(type,list);

        return list;
    }
    // list category
    public static List<VtvItem> getListCata(){
        List<VtvItem> list = new ArrayList();
        VtvItem temp;
        // Returns an empty list when no PlusModel is cached or its result is empty. Each result
        // row maps its id, title and image to id, title and screenshot, with type 2.
        if (IManager.getInstance().get(PlusModel.class)!=null) {
            if (IManager.getInstance().get(PlusModel.class).result.size()>0) {
                PlusModel plusModel = IManager.getInstance().get(PlusModel.class);
                for (int i = 0; i<plusModel.result.size(); i++) {
                    temp = new VtvItem();
                    temp.id = plusModel.result.get(i).id;
                    temp.title = plusModel.result.get(i).title;
                    temp.screenshot = plusModel.result.get(i).image;
                    temp.type = 2;
                    list.add(temp);
                }
            }

        }
        return list;
    }
    // list channel
    public static List<VtvItem> getListChannel(){
        List<VtvItem> list = new ArrayList();
        VtvItem temp;
        VTVModelParse channelList = IManager.getInstance().get(VTVModelParse.class);
        // Returns an empty list when no VTVModelParse is cached or its records are null. Each
        // record's display_name becomes the title, with type 1.
        if (channelList!=null){
            if (channelList.result.records!=null) {
                for (int i = 0; i<channelList.result.records.size(); i++) {
                    temp = new VtvItem();
                    temp.id = channelList.result.records.get(i).id;
                    temp.title = channelList.result.records.get(i).display_name;
                    temp.screenshot = channelList.result.records.get(i).screenshot;
                    temp.type = 1;
                    list.add(temp);
                }

            }
        }
        return list;
    }

    private static void new_Data(int type,List<VtvItem> list) {
        for(int i = 1; i < 11; i++){
            VtvItem item = new VtvItem(type,"Sample Program " + i);
            item.id = i;
            list.add(item);
        }
    }

    public static List<VtvItem> getListMenu() {
        List<VtvItem> list = new ArrayList<VtvItem>();
        // Menu entries use type 0 and put the focused drawable in selectedId and the normal one in
        // unselectedId. Only the first entry starts checked.
        VtvItem item = new VtvItem("Xem trực tiếp",0, R.drawable.icon_live_focus, R.drawable.icon_live_normal);
        item.setChecked(true);
        list.add(item);
        list.add(new VtvItem("Video tổng hợp",0, R.drawable.icon_video_focus, R.drawable.icon_video_normal));
        list.add(new VtvItem("Video của tôi",0, R.drawable.icon_cuatoi_focus, R.drawable.icon_cuatoi_nomal));
        list.add(new VtvItem("Giới thiệu",0, R.drawable.icon_i_focus_v, R.drawable.icon_i_normal_v));
        list.add(new VtvItem("Ứng dụng khác",0, R.drawable.icon_other_focus, R.drawable.icon_other_normal));

        return list;
    }
}
