/*
 * Backs the emergency-contact list by holding a list of EmergencyPeople and binding each one's
 * name and phone into a row labelled by its position. Each row opens
 * ManageEmergencyContactActivity in edit mode. The comma-joined name and phone strings given
 * through setMemberInfo are never shown in rows. They are only forwarded in the launch intent
 * together with the row position, which the edit screen uses as an index into those strings.
 * setData and clearData replace the whole list and refresh every row.
 */
package com.bralera.passenger.ui.setting;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bralera.passenger.R;
import com.bralera.passenger.data.setting.EmergencyPeople;

import java.util.ArrayList;

public class EmergencyContactAdapter extends RecyclerView.Adapter {

    /**
     * The constructor, setData and clearData never leave this null, so getItemCount can size it
     * directly.
     */
    private ArrayList<EmergencyPeople> mDatas;
    private LayoutInflater mLayoutInflater;
    private String memberEcn;
    private String memberEcp;
    private Activity mActivity;

    public EmergencyContactAdapter(Activity activity) {
        this.mActivity = activity;
        mLayoutInflater = LayoutInflater.from(activity);
        mDatas = new ArrayList<>();
    }

    /**
     * The click handler reads these fields when a row is tapped, not when it is bound, so the
     * latest call here is what the edit screen receives.
     */
    public void setMemberInfo(String name ,String tele){
        memberEcn = name;
        memberEcp = tele;
    }

    public void clearData(){
        mDatas = new ArrayList<>();
        notifyDataSetChanged();
    }

    /**
     * The null check reassigns the parameter, which shadows the field, so a null argument still
     * ends with an empty list stored.
     */
    public void setData(ArrayList<EmergencyPeople> mDatas) {
        if (mDatas == null) {
            mDatas = new ArrayList<>();
        }
        this.mDatas = mDatas;
        notifyDataSetChanged();
    }

    public ArrayList<EmergencyPeople> getData() {
        if (mDatas == null) {
            mDatas = new ArrayList<>();
        }
        return mDatas;
    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        ViewHolder holder1 = (ViewHolder) holder;
        final EmergencyPeople emergencyPeople = mDatas.get(position);

        holder1.tv_name.setText(emergencyPeople.getName());
        holder1.tv_cell_no.setText(emergencyPeople.getPhone());
        String c_title = "";
        // Only the first three positions get a label. A fourth or later row gets an empty string,
        // so position 3 shows a blank title.
        if (position == 0){
            c_title = "紧急联系人";
        }else if (position == 1){
            c_title = "第二联系人";
        } else if (position == 2){
            c_title = "第三联系人";
        }
        holder1.tv_contact_no.setText(c_title);

        holder1.ll_main.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mActivity,ManageEmergencyContactActivity.class);
                intent.putExtra("memberEcn",memberEcn);
                intent.putExtra("memberEcp",memberEcp);
                intent.putExtra("type",2);
                // rank is the row position captured at bind time. Tapping the second row sends 1,
                // and the edit screen then takes the second comma-separated name and phone.
                intent.putExtra("rank",position);
                mActivity.startActivity(intent);
            }
        });

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(mLayoutInflater.inflate(R.layout.item_set_emergency_contact, parent, false));
    }

    private class ViewHolder extends RecyclerView.ViewHolder{

        public LinearLayout ll_main;
        public TextView tv_contact_no;
        public TextView tv_name;
        public TextView tv_cell_no;

        public ViewHolder(View itemView) {
            super(itemView);
            ll_main = (LinearLayout) itemView.findViewById(R.id.ll_main);
            tv_name = (TextView) itemView.findViewById(R.id.tv_name);
            tv_cell_no = (TextView) itemView.findViewById(R.id.tv_cell_no);
            tv_contact_no = (TextView) itemView.findViewById(R.id.tv_contact_no);
        }
    }
}
