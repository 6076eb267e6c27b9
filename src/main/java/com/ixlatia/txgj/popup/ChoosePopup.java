/*
 * Bottom sheet that lets the user pick one photo item from categories read out of the photo.json
 * asset. The constructor parses the asset into PhotoBean groups. onCreate flattens them into the
 * group and child map lists that SimpleExpandableListAdapter needs. It then wires a child-click
 * handler that looks the chosen item up again in the same list and passes it to the OnItemClick
 * listener set through setOnItemClick.
 */
package com.ixlatia.txgj.popup;

import android.content.Context;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.SimpleExpandableListAdapter;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lxj.xpopup.core.BottomPopupView;
import com.lxj.xpopup.util.XPopupUtils;
import com.ixlatia.txgj.R;
import com.ixlatia.txgj.bean.PhotoBean;
import com.ixlatia.txgj.utils.AssetsReader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ChoosePopup extends BottomPopupView {
    private Context context;
    private ExpandableListView list_view;
    private final List<PhotoBean> list;

    public ChoosePopup(Context context) {
        super(context);
        this.context = context;
        // The asset is read and parsed once per popup instance, before any view exists, so list is
        // ready when onCreate runs.
        String json = AssetsReader.readFileFromAssets(context, "photo.json");
        Gson gson = new Gson();
        list = gson.fromJson(json, new TypeToken<List<PhotoBean>>() {
        }.getType());
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        list_view = findViewById(R.id.list_view);
        // listGroup and listItem are filled in list order, so groupPosition and childPosition in
        // the click map straight back to list.get(groupPosition).getItems().get(childPosition).
        List<Map<String, String>> listGroup = new ArrayList<>();
        List<List<Map<String, String>>> listItem = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            Map<String, String> groupMap = new HashMap<>();
            groupMap.put("group", list.get(i).getCategory());
            listGroup.add(groupMap);
            List<PhotoBean.ItemsBean> items = list.get(i).getItems();
            List<Map<String, String>> mapList = new ArrayList<>();
            for (PhotoBean.ItemsBean itemsBean : items) {
                Map<String, String> childMap = new HashMap<>();
                childMap.put("child", itemsBean.getName());
                mapList.add(childMap);
            }
            listItem.add(mapList);
        }
        // Groups show their "group" value and children their "child" value, each in the text1 view
        // of the platform layout.
        SimpleExpandableListAdapter adapter = new SimpleExpandableListAdapter(
                context,
                listGroup,
                android.R.layout.simple_expandable_list_item_1,
                new String[]{"group"},
                new int[]{android.R.id.text1},
                listItem,
                android.R.layout.simple_expandable_list_item_2,
                new String[]{"child"},
                new int[]{android.R.id.text1}
        );
        list_view.setAdapter(adapter);
        list_view.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView expandableListView, View view, int groupPosition, int childPosition, long id) {
                PhotoBean.ItemsBean bean = list.get(groupPosition).getItems().get(childPosition);
                if (onItemClick != null) {
                    onItemClick.onClick(bean);
                }
                // Returning false reports the click as not handled by this listener; with no
                // listener set, the tap has no further effect here.
                return false;
            }
        });
    }

    @Override
    protected int getMaxHeight() {
        // Caps the sheet at 85% of the window height; a 2000 px window gives (int)(2000 * 0.85) =
        // 1700 px.
        return (int) (XPopupUtils.getWindowHeight(getContext()) * .85f);
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.choose_bottom_popup;
    }

    /**
     * Stays null until setOnItemClick is called; taps before that are ignored.
     */
    private OnItemClick onItemClick;

    public void setOnItemClick(OnItemClick onItemClick) {
        this.onItemClick = onItemClick;
    }

    public interface OnItemClick {
        void onClick(PhotoBean.ItemsBean bean);
    }
}
