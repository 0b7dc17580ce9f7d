/*
 * Lists the member's emergency contacts and offers an add button. Each time the screen resumes, it
 * asks the account module for the contacts. GetInfoSubscriber then passes either the first
 * returned contact or null to loadData, which fills EmergencyContactAdapter and toggles the add
 * button. Because the request repeats on every onResume, changes made in
 * ManageEmergencyContactActivity appear when the user comes back. Row taps are handled by the
 * adapter, and the add button starts ManageEmergencyContactActivity in add mode.
 */
package com.bralera.passenger.ui.setting;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.bralera.passenger.R;
import com.bralera.passenger.base.TFBaseActivity;
import com.bralera.passenger.data.setting.EmergencyPeople;
import com.bralera.passenger.http.AresSubscriber;
import com.bralera.passenger.http.biz.BizLayer;
import com.bralera.passenger.module.login.LoginBean;
import com.bralera.passenger.utils.TFUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 紧急联系人 activity
 */

public class SetEmergencyContactActivity extends TFBaseActivity {


    private RecyclerView recycler_view;
    /**
     * Vertical layout with vertical scrolling turned off. Together with the disabled nested
     * scrolling set in initView, this keeps the list from scrolling by itself.
     */
    private LinearLayoutManager linearLayout = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false) {
        @Override
        public boolean canScrollVertically() {
            return false;
        }

    };
    private EmergencyContactAdapter mEmergencyContactAdapter;
    private String memberEcn;
    private String memberEcp;

    @Override
    public void initView() {
        mTitleBar.setTitle("");
        findViewById(R.id.btn_add_emergency).setOnClickListener(this);
        recycler_view = (RecyclerView) findViewById(R.id.rv_setemergency_contact);
        mEmergencyContactAdapter = new EmergencyContactAdapter(mActivity);
        recycler_view.setHasFixedSize(true);
        recycler_view.setNestedScrollingEnabled(false);
        recycler_view.setLayoutManager(linearLayout);
        recycler_view.setAdapter(mEmergencyContactAdapter);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.btn_add_emergency:
                onAddEmergencyClick();
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads every time the screen comes to the front, including after returning from the add
        // or edit screen.
        getMemberInfo();
    }

    /**
     * Shows progress before the request. GetInfoSubscriber closes it in onFinallyEnd and also in
     * onError.
     */
    private void getMemberInfo() {
        showMProgress();
        GetInfoSubscriber subscriber = new GetInfoSubscriber();
        mSubscriberList.add(subscriber);
        BizLayer.getInstance().getAccountModule().getEmergencyContact(Long.valueOf(TFUtil.getMemberId()), subscriber);
    }

    class GetInfoSubscriber extends AresSubscriber<List<EmergencyPeople>>{
        @Override
        public void onNext(List<EmergencyPeople> peoples) {
            super.onNext(peoples);
            // A null or empty reply is treated as having no contact: the list is cleared and the
            // add button shown. Otherwise only the first element is used, so a reply of three
            // contacts shows just the first.
            if (peoples == null || peoples.isEmpty()) {
                loadData(null);
                return;
            }
            loadData(peoples.get(0));
        }

        @Override
        public void onError(Throwable e) {
            loadData(null);
            closeProgress();
        }

        @Override
        protected void onFinallyEnd() {
            super.onFinallyEnd();
            closeProgress();
        }
    }

    private void mockEmergency() {
        EmergencyPeople emergencyPeople = new EmergencyPeople();
        emergencyPeople.setName("test0");
        emergencyPeople.setPhone("18811112222");
        loadData(emergencyPeople);
    }

    private void mockNullEmergency() {
        loadData(null);
    }

    /**
     * With a contact, the add button is hidden and the adapter gets a one-row list. The adapter
     * also gets that contact's name and phone as the strings the edit screen splits. The single
     * row sends rank 0, so the split picks that same contact. With null, the list is emptied and
     * the add button shown again.
     */
    private void loadData(EmergencyPeople peoples) {
        if (peoples!=null) {
            findViewById(R.id.btn_add_emergency).setVisibility(View.GONE);
            ArrayList<EmergencyPeople> emergencyPeopleArrayList = new ArrayList<>();
            emergencyPeopleArrayList.add(peoples);

            mEmergencyContactAdapter.setMemberInfo(peoples.getName(),peoples.getPhone());
            mEmergencyContactAdapter.setData(emergencyPeopleArrayList);
        } else {
            mEmergencyContactAdapter.clearData();
            findViewById(R.id.btn_add_emergency).setVisibility(View.VISIBLE);
        }
    }

    private void loadData() {

        LoginBean loginBean = TFUtil.getUserData();
        if (loginBean == null) {
            return;
        }

        memberEcn = loginBean.getMemberEcn();
        memberEcp = loginBean.getMemberEcp();

        if (memberEcn.length() == 0){
            mEmergencyContactAdapter.clearData();
            findViewById(R.id.btn_add_emergency).setVisibility(View.VISIBLE);
            findViewById(R.id.tv_emergency_hint).setVisibility(View.VISIBLE);
        }else {
            String[] memberEcns = memberEcn.split(",");
            String[] memberEcps = memberEcp.split(",");

            ArrayList<EmergencyPeople> emergencyPeopleArrayList = new ArrayList<>();

            for (int i = 0; i < memberEcns.length; i++){
                EmergencyPeople emergencyPeople = new EmergencyPeople();
                emergencyPeople.setName(memberEcns[i]);
                emergencyPeople.setPhone(memberEcps[i]);
                emergencyPeopleArrayList.add(emergencyPeople);
            }

            mEmergencyContactAdapter.setMemberInfo(memberEcn,memberEcp);
            mEmergencyContactAdapter.setData(emergencyPeopleArrayList);

            if (emergencyPeopleArrayList.size() == 3){
                findViewById(R.id.btn_add_emergency).setVisibility(View.GONE);
                findViewById(R.id.tv_emergency_hint).setVisibility(View.GONE);
            }else {
                findViewById(R.id.btn_add_emergency).setVisibility(View.VISIBLE);
                findViewById(R.id.tv_emergency_hint).setVisibility(View.VISIBLE);
            }
        }

    }

    /**
     * Opens the form with type 1, so it shows the add labels and hides delete. memberEcn and
     * memberEcp are passed as this activity's fields currently hold them.
     */
    private void onAddEmergencyClick() {
        Intent intent = new Intent(mActivity,ManageEmergencyContactActivity.class);
        intent.putExtra("memberEcn",memberEcn);
        intent.putExtra("memberEcp",memberEcp);
        intent.putExtra("type",1);
        startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_set_emergency_contact;
    }
}
