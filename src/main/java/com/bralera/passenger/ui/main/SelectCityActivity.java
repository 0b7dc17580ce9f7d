/*
 * Lets the user pick a city from a sectioned, searchable list and returns its name to the caller.
 * initView wires the search box, the letter index and row clicks, then calls initData. initData
 * creates the shared lists and the adapter and starts a worker thread that reads and sorts the
 * city_list array resource. The sorted beans are copied into mAllList on the main thread and
 * expanded into mShowList, where each head char gets one title row ahead of its first city, and
 * mIsHeadMap records that title's position. Typing rebuilds mShowList and mIsHeadMap from
 * mAllList, and the letter index reads the same map to jump to a section.
 */
package com.bralera.passenger.ui.main;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.bralera.passenger.R;
import com.bralera.passenger.base.TFBaseActivity;
import com.bralera.passenger.module.main.CityBean;
import com.bralera.passenger.view.widget.pinned.LetterIndexView;
import com.bralera.passenger.view.widget.pinned.PinnedSectionListView;

import java.text.Collator;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Locale;

public class SelectCityActivity extends TFBaseActivity {
    /**
     * Every city read from the resource, in sorted order. It is filled once, and every search
     * rebuild starts from it.
     */
    private ArrayList<CityBean> mAllList;
    /**
     * Rows in display order, with titles and cities mixed. The adapter holds this same list
     * object, so it is changed in place and the adapter is then notified.
     */
    private ArrayList<CityBean> mShowList;
    /**
     * Maps a head char to the index in mShowList of its title row. The adapter holds the same map
     * object.
     */
    public HashMap<String, Integer> mIsHeadMap;
    private SelectCityAdapter mAdapter;
    private EditText mCityEt;
    private LetterIndexView mLetterIndexView;
    private PinnedSectionListView mListView;
    private TextView mCenterTv;

    /**
     * Opens the screen for a result. When a city is picked, the result intent carries its name
     * under "intent_city".
     */
    public static void start(Activity activity, int requestCode) {
        Intent intent = new Intent(activity, SelectCityActivity.class);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_selectcity;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Makes the window pan rather than resize when the keyboard opens over the search box.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        super.onCreate(savedInstanceState);
    }

    @SuppressLint("CutPasteId")
    @Override
    public void initView() {
        mCityEt = (EditText) findViewById(R.id.city_et);
        mListView = (PinnedSectionListView) findViewById(R.id.phone_listview);
        mLetterIndexView = (LetterIndexView) findViewById(R.id.phone_LetterIndexView);
        mCenterTv = (TextView) findViewById(R.id.phone_txt_center);
        //搜索
        mCityEt.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Both are cleared first, so each edit rebuilds the rows from mAllList rather than
                // narrowing the previous result. Clearing the box brings back the full list.
                mShowList.clear();
                mIsHeadMap.clear();
                // The query is trimmed and upper-cased before the indexOf tests, so " bj" is
                // searched as "BJ".
                String content = s.toString().trim().toUpperCase();
                if (TextUtils.isEmpty(content)) {
                    for (int i = 0; i < mAllList.size(); i++) {
                        CityBean info = mAllList.get(i);
                        if (!mIsHeadMap.containsKey(info.getHeadChar())) {
                            // The title takes the item's name, and the adapter shows its head char
                            // as the section header. With sorted items whose head chars are A, A,
                            // B, the rows become title, item, item, title, item, and the map is
                            // {A: 0, B: 3}.
                            CityBean title = new CityBean();
                            title.setName(info.getName());
                            title.setType(TITLE);
                            mShowList.add(title);
                            mIsHeadMap.put(title.getHeadChar(), mShowList.size() - 1);
                        }
                        info.setType(ITEM);
                        mShowList.add(info);
                    }
                } else {
                    for (int i = 0; i < mAllList.size(); i++) {
                        CityBean info = mAllList.get(i);
                        // A city matches when the query occurs anywhere in its name or its English
                        // name. Sections without a match get no title row.
                        if (info.getName().indexOf(content) != -1
                                || info.getName_en().indexOf(content) != -1
                                ) {
                            if (!mIsHeadMap.containsKey(info.getHeadChar())) {
                                CityBean title = new CityBean();
                                title.setName(info.getName());
                                title.setType(TITLE);
                                mShowList.add(title);
                                mIsHeadMap.put(title.getHeadChar(), mShowList.size() - 1);
                            }
                            info.setType(ITEM);
                            mShowList.add(info);
                        }
                    }
                }
                mAdapter.notifyDataSetChanged();
            }
        });
        mLetterIndexView.init(new LetterIndexView.OnTouchLetterIndex() {
            @Override
            public void touchLetterWitch(String letter) {
                mCenterTv.setVisibility(View.VISIBLE);
                mCenterTv.setText(letter);
                // A letter with no section in the current rows only shows the overlay, and the
                // list does not move.
                if (mAdapter.mIsHeadMap.containsKey(letter)) {
                    mListView.setSelection(mAdapter.mIsHeadMap.get(letter));
                }
            }

            @Override
            public void touchFinish() {
                mCenterTv.setVisibility(View.GONE);
            }
        });
        mListView.setOnItemClickListener((parent, view, position, id) -> {
            // Title rows are ignored, so only a city can be returned.
            if (mShowList.get(position).getType() != ITEM) {
                return;
            }
            InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
            Intent intent = new Intent();
            intent.putExtra("intent_city", mShowList.get(position).getName());
            setResult(RESULT_OK, intent);
            finish();
        });
        initData();
    }

    /**
     * These values serve both as CityBean types and as the adapter's view types. ListView needs
     * view types from 0 to getViewTypeCount() - 1, which is 0 and 1 here.
     */
    public final static int ITEM = 0;
    public final static int TITLE = 1;

    /**
     * Orders cities by English name with a Collator for Locale.CHINA. A new Collator is fetched
     * for every comparison.
     */
    public class MemberSortUtil implements Comparator<CityBean> {
        @Override
        public int compare(CityBean o1, CityBean o2) {
            Collator cmp = Collator.getInstance(Locale.CHINA);
            return cmp.compare(o1.getName_en(), o2.getName_en());
        }
    }

    protected void initData() {
        mAllList = new ArrayList<>();
        mShowList = new ArrayList<>();
        mIsHeadMap = new HashMap<>();
        mAdapter = new SelectCityAdapter(mActivity, mShowList, mIsHeadMap);
        mListView.setAdapter(mAdapter);
        // The resource is loaded and sorted off the main thread. The lists are filled and the
        // adapter is notified back on the main thread.
        new Thread(runnable).start();
    }

    /**
     * Created as the activity is built on the main thread, so handleMessage runs there.
     */
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            mAdapter.notifyDataSetChanged();
        }
    };

    private Runnable runnable = new Runnable() {
        public void run() {
            // Runs on the worker thread and touches only local objects until the handoff below.
            String[] cityArray = getResources().getStringArray(R.array.city_list);
            ArrayList<CityBean> allList = new ArrayList<>();
            for (int i = 0; i < cityArray.length; i++) {
                CityBean info = new CityBean();
                info.setName(cityArray[i]);
                allList.add(info);
            }
            MemberSortUtil memberSortUtil = new MemberSortUtil();
            Collections.sort(allList, memberSortUtil);
            // The shared lists are filled on the main thread, where the filter and the list read
            // them.
            runOnUiThread(() -> {
                mAllList.addAll(allList);
                for (int i = 0; i < mAllList.size(); i++) {
                    CityBean info = mAllList.get(i);
                    if (!mIsHeadMap.containsKey(info.getHeadChar())) {
                        CityBean title = new CityBean();
                        title.setName(info.getName());
                        title.setType(TITLE);
                        mShowList.add(title);
                        mIsHeadMap.put(title.getHeadChar(), mShowList.size() - 1);
                    }
                    mShowList.add(info);
                }
            });
            // The message carries no data. It only triggers notifyDataSetChanged on the main
            // thread, after the lists are filled there.
            handler.sendMessage(handler.obtainMessage());
        }
    };

}
