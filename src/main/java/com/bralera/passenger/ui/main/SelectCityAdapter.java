/*
 * Supplies the city rows to the pinned-section list. It reads the type stored on each CityBean to
 * choose between a city row and a section title row, and it reuses recycled views through a holder
 * kept in the view's tag. The list and head map are the activity's own objects, so each in-place
 * rebuild shows up once notifyDataSetChanged is called.
 */
package com.bralera.passenger.ui.main;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bralera.passenger.R;
import com.bralera.passenger.module.main.CityBean;
import com.bralera.passenger.view.widget.pinned.PinnedSectionListView;

import java.util.ArrayList;
import java.util.HashMap;

public class SelectCityAdapter extends BaseAdapter
        implements PinnedSectionListView.PinnedSectionListAdapter {
    private LayoutInflater layoutInflater;
    /**
     * The same map as the activity's. The letter index reads title positions from it through this
     * field.
     */
    public HashMap<String, Integer> mIsHeadMap;
    private ArrayList<CityBean> list;

    public SelectCityAdapter(Context context, ArrayList<CityBean> list,
                             HashMap<String, Integer> isHeadMap) {
        this.list = list;
        this.mIsHeadMap = isHeadMap;
        layoutInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        // There are two types, ITEM and TITLE, so ListView keeps a separate recycle pool for each.
        // Any convertView passed in therefore matches the row's type.
        return 2;
    }

    @Override
    public boolean isItemViewTypePinned(int position) {
        boolean isPinned = false;
        if (position == 1) {
            isPinned = true;
        } else {
            isPinned = false;
        }
        return isPinned;
    }

    @Override
    public int getItemViewType(int position) {
        // The type comes from the bean: 0 for a city, 1 for a title.
        return list.get(position).getType();
    }

    @SuppressLint("InflateParams")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        int type = getItemViewType(position);
        ViewHolder holder = null;
        switch (type) {
            case SelectCityActivity.ITEM:
                if (convertView == null) {
                    holder = new ViewHolder();
                    // Inflated without a parent. The holder is stored as the view's tag so that
                    // later calls can reuse the view.
                    convertView = layoutInflater.inflate(R.layout.item_city_content, null);
                    holder.txt = (TextView) convertView.findViewById(R.id.item_txt_name);
                    convertView.setTag(holder);
                } else {
                    holder = (ViewHolder) convertView.getTag();
                }
                holder.txt.setText(list.get(position).getName());
                break;
            case SelectCityActivity.TITLE:
                if (convertView == null) {
                    holder = new ViewHolder();
                    convertView = layoutInflater.inflate(R.layout.item_city_title, null);
                    holder.txt = (TextView) convertView.findViewById(R.id.item_txt_head);
                    convertView.setTag(holder);
                } else {
                    holder = (ViewHolder) convertView.getTag();
                }
                // Title rows show the head char instead of the name.
                holder.txt.setText(list.get(position).getHeadChar());
                break;
            // Any other type returns convertView unchanged, which is null when nothing was
            // recycled.
            default:
        }
        return convertView;
    }

    private class ViewHolder {
        private TextView txt;
    }
}
