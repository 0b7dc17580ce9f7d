// Stand-in for the city picker's screen (com.ota.citypicker is not served by Maven; written from
// the app's callers): a full-screen dialog built in code - a bar with cancel, then one list with
// the located city, the hot cities and all cities grouped by the first letter of their pinyin.
// Tapping a city dismisses the picker and calls onPick; tapping the located row while it is not
// located asks onLocate again; cancel or back calls onCancel.
package com.ota.citypicker;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.ota.citypicker.adapter.OnPickListener;
import com.ota.citypicker.model.City;
import com.ota.citypicker.model.HotCity;
import com.ota.citypicker.model.LocatedCity;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class CityPickerDialogFragment extends DialogFragment {

    private static final int LOCATE_SUCCESS = 132;
    private static final int LOCATING = 0;
    private static final int LOCATE_FAILED = -1;

    private static final int ROW_HEADER = 0;
    private static final int ROW_LOCATED = 1;
    private static final int ROW_CITY = 2;

    private LocatedCity locatedCity;
    private List<HotCity> hotCities;
    private List<City> allCities;
    private OnPickListener onPickListener;
    private int locateState;
    private boolean locateAsked;
    private final List<Row> rows = new ArrayList<>();
    private RowAdapter adapter;

    void setCities(LocatedCity locatedCity, List<HotCity> hotCities, List<City> allCities, OnPickListener onPickListener) {
        this.locatedCity = locatedCity;
        this.hotCities = hotCities;
        this.allCities = allCities;
        this.onPickListener = onPickListener;
        this.locateState = locatedCity != null ? LOCATE_SUCCESS : LOCATING;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Recreated by the system: the cities and the listener were not kept.
        if (savedInstanceState != null && onPickListener == null) {
            dismissAllowingStateLoss();
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Context context = inflater.getContext();
        int padding = dp(context, 12);

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);

        LinearLayout bar = new LinearLayout(context);
        bar.setOrientation(LinearLayout.HORIZONTAL);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        bar.setBackgroundColor(0xFFF5F5F5);
        TextView cancel = new TextView(context);
        cancel.setText("取消");
        cancel.setPadding(padding, padding, padding, padding);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (onPickListener != null) {
                    onPickListener.onCancel();
                }
            }
        });
        TextView title = new TextView(context);
        title.setText("选择城市");
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        title.setTextColor(Color.BLACK);
        title.setGravity(Gravity.CENTER);
        bar.addView(cancel, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        bar.addView(title, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        // Keeps the title centred against the cancel text.
        bar.addView(new View(context), new LinearLayout.LayoutParams(dp(context, 56), 1));
        root.addView(bar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        ListView list = new ListView(context);
        buildRows();
        adapter = new RowAdapter();
        list.setAdapter(adapter);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                onRowClick(position);
            }
        });
        root.addView(list, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        return root;
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null && dialog.getWindow() != null) {
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
        if (locateState == LOCATING && !locateAsked && onPickListener != null) {
            locateAsked = true;
            onPickListener.onLocate();
        }
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
        if (onPickListener != null) {
            onPickListener.onCancel();
        }
    }

    void locationChanged(LocatedCity location, int state) {
        locatedCity = location;
        locateState = state == LOCATE_SUCCESS && location != null ? LOCATE_SUCCESS : LOCATE_FAILED;
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    private void onRowClick(int position) {
        Row row = rows.get(position);
        if (row.kind == ROW_LOCATED) {
            if (locateState == LOCATE_SUCCESS) {
                pick(position, locatedCity);
            } else if (locateState == LOCATE_FAILED && onPickListener != null) {
                locateState = LOCATING;
                adapter.notifyDataSetChanged();
                onPickListener.onLocate();
            }
        } else if (row.kind == ROW_CITY) {
            pick(position, row.city);
        }
    }

    private void pick(int position, City city) {
        dismiss();
        if (onPickListener != null) {
            onPickListener.onPick(position, city);
        }
    }

    private void buildRows() {
        rows.clear();
        rows.add(new Row(ROW_HEADER, "当前定位城市", null));
        rows.add(new Row(ROW_LOCATED, null, null));
        if (hotCities != null && !hotCities.isEmpty()) {
            rows.add(new Row(ROW_HEADER, "热门城市", null));
            for (HotCity city : hotCities) {
                rows.add(new Row(ROW_CITY, city.getName(), city));
            }
        }
        if (allCities != null) {
            // Grouped by the first letter of the pinyin; cities without one go under "#".
            Map<String, List<City>> groups = new TreeMap<>();
            for (City city : allCities) {
                String pinyin = city.getPinyin();
                char first = pinyin == null || pinyin.isEmpty() ? '#' : Character.toUpperCase(pinyin.charAt(0));
                String letter = first >= 'A' && first <= 'Z' ? String.valueOf(first) : "#";
                List<City> group = groups.get(letter);
                if (group == null) {
                    group = new ArrayList<>();
                    groups.put(letter, group);
                }
                group.add(city);
            }
            for (Map.Entry<String, List<City>> group : groups.entrySet()) {
                rows.add(new Row(ROW_HEADER, group.getKey(), null));
                for (City city : group.getValue()) {
                    rows.add(new Row(ROW_CITY, city.getName(), city));
                }
            }
        }
    }

    private String locatedText() {
        if (locateState == LOCATE_SUCCESS) {
            return locatedCity.getName();
        }
        return locateState == LOCATING ? "正在定位…" : "定位失败，点击重新定位";
    }

    private static int dp(Context context, int dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }

    private static class Row {
        final int kind;
        final String text;
        final City city;

        Row(int kind, String text, City city) {
            this.kind = kind;
            this.text = text;
            this.city = city;
        }
    }

    private class RowAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return rows.size();
        }

        @Override
        public Row getItem(int position) {
            return rows.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public boolean areAllItemsEnabled() {
            return false;
        }

        @Override
        public boolean isEnabled(int position) {
            return rows.get(position).kind != ROW_HEADER;
        }

        @Override
        public int getViewTypeCount() {
            return 2;
        }

        @Override
        public int getItemViewType(int position) {
            return rows.get(position).kind == ROW_HEADER ? 0 : 1;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            Row row = rows.get(position);
            TextView text = convertView instanceof TextView ? (TextView) convertView : new TextView(parent.getContext());
            int padding = dp(parent.getContext(), row.kind == ROW_HEADER ? 6 : 12);
            text.setPadding(dp(parent.getContext(), 16), padding, dp(parent.getContext(), 16), padding);
            if (row.kind == ROW_HEADER) {
                text.setBackgroundColor(0xFFF0F0F0);
                text.setTextColor(0xFF999999);
                text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
            } else {
                text.setBackgroundColor(Color.WHITE);
                text.setTextColor(Color.BLACK);
                text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            }
            text.setText(row.kind == ROW_LOCATED ? locatedText() : row.text);
            return text;
        }
    }
}
