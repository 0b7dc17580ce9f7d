/*
 * Lets the user pick a start or destination point. Typing geocodes the text within the current
 * city through AMap's GeocodeSearch, and an empty field shows the stored history instead. Tapping
 * any row saves it to history and returns it to the caller. The city label opens
 * SelectCityActivity, whose result changes the city and runs the search again. Search results and
 * history share one adapter, and the list title switches between 搜索结果 and 历史记录 to match.
 */
package com.bralera.passenger.ui.main;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.amap.api.maps.model.LatLng;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.GeocodeAddress;
import com.amap.api.services.geocoder.GeocodeQuery;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.base.tenfei.cache.transfer.TransferCacheUtils;
import com.bralera.passenger.R;
import com.bralera.passenger.base.TFBaseActivity;
import com.bralera.passenger.db.SearchInfoTable;
import com.bralera.passenger.db.SearchInfoTable_Table;
import com.bralera.passenger.module.main.PoiBean;
import com.raizlabs.android.dbflow.sql.language.SQLite;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 选择起点 / 终点：输入地址在当前城市内搜索，或从搜索记录中选择
 * <p>
 * The chosen place goes back as a PoiBean in the transfer cache under "intent_poiaddress", with
 * RESULT_OK; the caller reads and removes it. Every chosen place is also written to the search
 * history (SearchInfoTable), newest first.
 */
public class SelectAddressActivity extends TFBaseActivity {

    /**
     * Request code for the city list opened from the city label.
     */
    private static final int CODE_CITY = 0x1113;

    private TextView mCityTv;
    private EditText mAddressEt;
    private TextView mListTitleTv;
    private AddressAdapter mAddressAdapter;

    /**
     * The city the search runs in; the city list can change it.
     */
    private String city;

    /**
     * @param city    搜索所在的城市
     * @param address 当前的地址，作为输入框的提示
     * @param type    0 起点，1 终点
     */
    public static void start(Activity activity, String city, String address, int type, int requestCode) {
        Intent intent = new Intent(activity, SelectAddressActivity.class);
        intent.putExtra("intent_city", city);
        intent.putExtra("intent_street", address);
        intent.putExtra("intent_type", type);
        // The caller's requestCode comes back with RESULT_OK once a place is picked.
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_select_address;
    }

    @Override
    public void initView() {
        Intent intent = getIntent();
        city = intent.getStringExtra("intent_city");
        String address = intent.getStringExtra("intent_street");
        int type = intent.getIntExtra("intent_type", 0);
        // Any type other than 0 is treated as the destination.
        mTitleBar.setTitle(type == 0 ? "选择上车地点" : "选择目的地");

        mCityTv = (TextView) findViewById(R.id.tv_city);
        mCityTv.setText(city);
        mCityTv.setOnClickListener(this);
        mListTitleTv = (TextView) findViewById(R.id.tv_list_title);
        mAddressEt = (EditText) findViewById(R.id.et_address);
        // The current address is only a hint, so the field starts empty and the history list is
        // what shows first.
        if (!TextUtils.isEmpty(address)) {
            mAddressEt.setHint(address);
        }
        mAddressEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Every edit starts a new geocode request; answers to older text are dropped in
                // the listener.
                search();
            }
        });

        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.rv_address);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        mAddressAdapter = new AddressAdapter();
        recyclerView.setAdapter(mAddressAdapter);
        showHistory();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.tv_city) {
            SelectCityActivity.start(mActivity, CODE_CITY);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled city pick, or a result from another request, leaves the city unchanged.
        if (resultCode == RESULT_OK && requestCode == CODE_CITY && data != null) {
            city = data.getStringExtra("intent_city");
            mCityTv.setText(city);
            // The typed place is looked up again in the new city.
            search();
        }
    }

    /**
     * An empty input shows the history; otherwise the input is geocoded within the city.
     */
    private void search() {
        // Trimming makes whitespace-only input count as empty, which shows the history again.
        final String keyword = mAddressEt.getText().toString().trim();
        if (TextUtils.isEmpty(keyword)) {
            showHistory();
            return;
        }
        // The city is captured now so the answer can be checked against the city at answer time,
        // and results are labelled with the city the query actually used.
        final String searchCity = city;
        // A new GeocodeSearch is made per call, so several may be in flight and any of them may
        // answer late.
        GeocodeSearch geocodeSearch = new GeocodeSearch(this);
        geocodeSearch.setOnGeocodeSearchListener(new GeocodeSearch.OnGeocodeSearchListener() {
            @Override
            public void onRegeocodeSearched(RegeocodeResult regeocodeResult, int i) {

            }

            @Override
            public void onGeocodeSearched(GeocodeResult geocodeResult, int rCode) {
                // An answer for an input or a city that has changed since is dropped; the newer
                // search brings its own answer.
                if (isFinishing() || !keyword.equals(mAddressEt.getText().toString().trim())
                        || !TextUtils.equals(searchCity, city)) {
                    // A stale answer leaves the list as it is.
                    return;
                }
                List<SearchInfoTable> list = new ArrayList<>();
                // 1000 is the success code.
                if (rCode == 1000 && geocodeResult != null && geocodeResult.getGeocodeAddressList() != null) {
                    for (GeocodeAddress geocodeAddress : geocodeResult.getGeocodeAddressList()) {
                        LatLonPoint point = geocodeAddress.getLatLonPoint();
                        SearchInfoTable info = new SearchInfoTable();
                        // Every result gets the keyword as its title. The content is the city plus
                        // the keyword, so city "北京市" and keyword "西单" give "北京市西单". Results for
                        // one search differ only in their coordinates.
                        info.setTitle(keyword);
                        info.setContent(TextUtils.isEmpty(searchCity) ? keyword : searchCity + keyword);
                        info.setLatitude(point.getLatitude());
                        info.setLongitude(point.getLongitude());
                        info.setCity(searchCity);
                        list.add(info);
                    }
                }
                mListTitleTv.setText("搜索结果");
                // The results replace whatever list was shown, history included.
                mAddressAdapter.setData(list);
            }
        });
        // 第一个参数表示地址，第二个参数表示查询城市
        geocodeSearch.getFromLocationNameAsyn(new GeocodeQuery(keyword, searchCity));
    }

    /**
     * 搜索记录，最近选择的在前
     */
    private void showHistory() {
        List<SearchInfoTable> list = SQLite.select().from(SearchInfoTable.class).queryList();
        // Reversed so that the rows saved last, which onAddressSelected appends, are listed first.
        Collections.reverse(list);
        mListTitleTv.setText("历史记录");
        mAddressAdapter.setData(list);
    }

    /**
     * Stores the place as the newest history entry (an older entry for the same place is dropped)
     * and returns it to the caller.
     */
    private void onAddressSelected(SearchInfoTable info) {
        // Removes any stored row with the same title, content and city, so picking a place again
        // moves it to the top instead of duplicating it. Coordinates are not compared, so two
        // results of the same search end up as one history entry.
        SQLite.delete(SearchInfoTable.class).where(SearchInfoTable_Table.title.eq(info.getTitle()),
                SearchInfoTable_Table.content.eq(info.getContent()),
                SearchInfoTable_Table.city.eq(info.getCity())).execute();
        // A new row is saved instead of info itself, so the entry is written after the delete and
        // becomes the newest.
        SearchInfoTable history = new SearchInfoTable();
        history.setTitle(info.getTitle());
        history.setContent(info.getContent());
        history.setLatitude(info.getLatitude());
        history.setLongitude(info.getLongitude());
        history.setCity(info.getCity());
        history.save();

        // Title becomes the name and content the address; the caller gets coordinates as a LatLng.
        PoiBean poiBean = new PoiBean();
        poiBean.setName(info.getTitle());
        poiBean.setAddress(info.getContent());
        poiBean.setCity(info.getCity());
        poiBean.setLatLng(new LatLng(info.getLatitude(), info.getLongitude()));
        TransferCacheUtils.putTransferData("intent_poiaddress", poiBean);
        // The result intent carries no data; the caller must read "intent_poiaddress" from the
        // transfer cache.
        setResult(RESULT_OK);
        finish();
    }

    class AddressAdapter extends RecyclerView.Adapter<AddressAdapter.ViewHolder> {

        /**
         * Starts as an empty list so getItemCount works before the first setData.
         */
        private List<SearchInfoTable> mDatas = new ArrayList<>();

        public void setData(List<SearchInfoTable> datas) {
            // The list is held as given; search and showHistory each pass a freshly built list.
            mDatas = datas;
            notifyDataSetChanged();
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_select_address, parent, false));
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            final SearchInfoTable info = mDatas.get(position);
            holder.tv_title.setText(info.getTitle());
            holder.tv_content.setText(info.getContent());
            // The lambda captures this row's info and is replaced each time the holder is bound
            // again.
            holder.itemView.setOnClickListener(v -> onAddressSelected(info));
        }

        @Override
        public int getItemCount() {
            return mDatas.size();
        }

        class ViewHolder extends RecyclerView.ViewHolder {
            TextView tv_title;
            TextView tv_content;

            ViewHolder(View itemView) {
                super(itemView);
                tv_title = (TextView) itemView.findViewById(R.id.tv_title);
                tv_content = (TextView) itemView.findViewById(R.id.tv_content);
            }
        }
    }
}
