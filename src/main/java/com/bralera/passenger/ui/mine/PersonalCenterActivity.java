package com.bralera.passenger.ui.mine;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bralera.passenger.R;
import com.bralera.passenger.base.TFBaseActivity;
import com.bralera.passenger.data.mine.GetMemberInfoResponse;
import com.bralera.passenger.glide.ImageLoadUtil;
import com.bralera.passenger.module.login.LoginBean;
import com.bralera.passenger.okhttp.MainReqAction;
import com.bralera.passenger.okhttp.TengFeiHttpListener;
import com.bralera.passenger.utils.TFUtil;

/**
 * 个人中心：头像、昵称、手机号；点击手机号修改手机号
 * <p>
 * Shows the stored member data at once, then refreshes it from the server (stored again through
 * TFUtil.saveUserData). A changed mobile number (RESULT_OK from SetNewMobileActivity) refreshes it
 * again.
 */
public class PersonalCenterActivity extends TFBaseActivity {

    private static final int REQUEST_NEW_MOBILE = 0x1111;

    private ImageView mAvatarIv;
    private TextView mNameTv;
    private TextView mPhoneTv;

    @Override
    public int getLayoutId() {
        return R.layout.activity_personal_center;
    }

    @Override
    public void initView() {
        mTitleBar.setTitle("个人中心");
        mAvatarIv = (ImageView) findViewById(R.id.iv_avatar);
        mNameTv = (TextView) findViewById(R.id.tv_name);
        mPhoneTv = (TextView) findViewById(R.id.tv_phone);
        findViewById(R.id.rl_phone).setOnClickListener(this);
        loadData();
        getMemberInfo();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.rl_phone) {
            startActivityForResult(new Intent(mActivity, SetNewMobileActivity.class), REQUEST_NEW_MOBILE);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && requestCode == REQUEST_NEW_MOBILE) {
            getMemberInfo();
        }
    }

    private void getMemberInfo() {
        MainReqAction.postLoadMemberInfo(mActivity, new TengFeiHttpListener<GetMemberInfoResponse>(mActivity) {
            @Override
            public void onBusinessSuccess(GetMemberInfoResponse response) {
                // A reply without member data keeps what is stored.
                if (response.getData() != null) {
                    TFUtil.saveUserData(response.getData());
                    loadData();
                }
            }
        });
    }

    private void loadData() {
        LoginBean loginBean = TFUtil.getUserData();
        if (loginBean == null) {
            return;
        }
        ImageLoadUtil.loadCircle(loginBean.getMemberHead(), mAvatarIv, R.drawable.img_avater);
        mNameTv.setText(loginBean.getMemberName());
        mPhoneTv.setText(loginBean.getMemberAccount());
    }
}
