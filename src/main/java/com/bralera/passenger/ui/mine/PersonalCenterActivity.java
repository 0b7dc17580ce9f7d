/*
 * Shows and edits the signed-in member's profile. loadData paints the views from the LoginBean
 * stored in TFUtil. getMemberInfo fetches fresh data, stores it and calls loadData again. Every
 * path that changes something on the server ends in getMemberInfo, so the screen shows what the
 * server now holds. Nickname and gender travel together through updateMemberInfo. The photo goes
 * through uploadPhoto, whose raw OkHttp callback hands its result to showUploadResult to get back
 * to the UI thread. The two request codes tell the mobile-number screen's result from the gallery
 * picker's in onActivityResult.
 */
package com.bralera.passenger.ui.mine;

import android.content.Intent;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.base.tenfei.weiget.toast.ToastUtil;
import com.bralera.passenger.R;
import com.bralera.passenger.base.TFBaseActivity;
import com.bralera.passenger.data.mine.GetMemberInfoResponse;
import com.bralera.passenger.data.mine.UpdateMemberInfoRequest;
import com.bralera.passenger.data.mine.UpdateMemberInfoResponse;
import com.bralera.passenger.data.mine.UpdateMemberPhotoRequest;
import com.bralera.passenger.glide.ImageLoadUtil;
import com.bralera.passenger.module.login.LoginBean;
import com.bralera.passenger.okhttp.MainReqAction;
import com.bralera.passenger.okhttp.TengFeiHttpListener;
import com.bralera.passenger.utils.FileManager;
import com.bralera.passenger.utils.TFUtil;
import com.bralera.passenger.view.widget.ActionSheetDialog;

import java.io.File;
import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * 个人中心：头像、昵称、性别、手机号；点击手机号修改手机号
 * <p>
 * Shows the stored member data at once, then refreshes it from the server (stored again through
 * TFUtil.saveUserData). A changed mobile number (RESULT_OK from SetNewMobileActivity) refreshes it
 * again, and so does every accepted change: the nickname (title bar "保存"), the gender (picked
 * from a sheet) and the photo (picked from the gallery and uploaded).
 */
public class PersonalCenterActivity extends TFBaseActivity {

    /**
     * These request codes only need to differ from each other so onActivityResult can route the
     * two results.
     */
    private static final int REQUEST_NEW_MOBILE = 0x1111;
    private static final int REQUEST_PICTURE = 0x1113;

    private ImageView mAvatarIv;
    /**
     * An EditText: the nickname is typed here and read back when the title bar's "保存" is tapped.
     */
    private EditText mNameTv;
    private TextView mGenderTv;
    private TextView mPhoneTv;

    @Override
    public int getLayoutId() {
        return R.layout.activity_personal_center;
    }

    @Override
    public void initView() {
        mTitleBar.setTitle("个人中心");
        mAvatarIv = (ImageView) findViewById(R.id.iv_avatar);
        mNameTv = (EditText) findViewById(R.id.tv_name);
        mGenderTv = (TextView) findViewById(R.id.tv_gender);
        mPhoneTv = (TextView) findViewById(R.id.tv_phone);
        findViewById(R.id.rl_phone).setOnClickListener(this);
        findViewById(R.id.rl_gender).setOnClickListener(this);
        findViewById(R.id.rl_avatar).setOnClickListener(this);
        mTitleBar.setRightContent("保存");
        mTitleBar.setRightBtnListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends the trimmed nickname together with the gender text currently shown, so
                // both fields are written on the server on each save.
                updateMemberInfo(mNameTv.getText().toString().trim(), mGenderTv.getText().toString());
            }
        });
        // Stored data goes first so the screen fills at once; the network refresh then calls
        // loadData again if it returns member data.
        loadData();
        getMemberInfo();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.rl_phone) {
            startActivityForResult(new Intent(mActivity, SetNewMobileActivity.class), REQUEST_NEW_MOBILE);
        } else if (v.getId() == R.id.rl_gender) {
            onGenderClick();
        } else if (v.getId() == R.id.rl_avatar) {
            // ACTION_PICK on the external images collection lets the user choose a photo; its
            // content Uri comes back in onActivityResult as data.getData().
            Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            intent.setType("image/*");
            startActivityForResult(intent, REQUEST_PICTURE);
        }
    }

    /**
     * The gender picked is saved at once, with the stored nickname.
     */
    private void onGenderClick() {
        final String[] genders = {"男", "女"};
        ActionSheetDialog.OnSheetItemClickListener listener = new ActionSheetDialog.OnSheetItemClickListener() {
            @Override
            public void onClick(int which) {
                // which indexes genders in the same order the two sheet items are added below; the
                // nickname sent is the stored one, so text typed but not saved in the name field
                // is not sent with a gender change.
                updateMemberInfo(TFUtil.getMemberName(), genders[which]);
            }
        };
        new ActionSheetDialog(mActivity).builder()
                .setCancelable(true)
                .setCanceledOnTouchOutside(true)
                .addSheetItem(genders[0], ActionSheetDialog.SheetItemColor.BLACK, listener)
                .addSheetItem(genders[1], ActionSheetDialog.SheetItemColor.BLACK, listener)
                .show();
    }

    /**
     * Both fields are always sent. Only a business success is handled here, with a toast and a
     * reload; other outcomes are left to TengFeiHttpListener.
     */
    private void updateMemberInfo(String name, String gender) {
        UpdateMemberInfoRequest request = new UpdateMemberInfoRequest();
        request.setPassengerId(TFUtil.getMemberId());
        request.setShowName(name);
        request.setSex(gender);
        MainReqAction.updateMemberInfo(mActivity, request, new TengFeiHttpListener<UpdateMemberInfoResponse>(mActivity) {
            @Override
            public void onBusinessSuccess(UpdateMemberInfoResponse response) {
                ToastUtil.showMessage("修改成功");
                getMemberInfo();
            }
        });
    }

    /**
     * The upload's callback runs on OkHttp's thread; its answer is the usual envelope.
     */
    private void uploadPhoto(File file) {
        UpdateMemberPhotoRequest request = new UpdateMemberPhotoRequest();
        request.setFile(file);
        // The progress shown here is closed in showUploadResult, which both callbacks reach.
        showMProgress();
        MainReqAction.updateMemberPhoto(request, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                showUploadResult("头像上传失败，请稍后再试");
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                JSONObject answer = JSON.parseObject(response.body().string());
                // Code 0 maps to a null error, meaning success; any other code passes the server's
                // message on as the error text.
                showUploadResult(answer.getIntValue("code") == 0 ? null : answer.getString("message"));
            }
        });
    }

    /**
     * A null error means the upload succeeded. runOnUiThread is needed because both upload
     * callbacks arrive on OkHttp's thread.
     */
    private void showUploadResult(final String error) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                closeProgress();
                if (error == null) {
                    ToastUtil.showMessage("头像上传成功");
                    getMemberInfo();
                } else {
                    ToastUtil.showMessage(error);
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK counts, so a cancelled mobile change or photo pick does nothing.
        if (resultCode == RESULT_OK && requestCode == REQUEST_NEW_MOBILE) {
            getMemberInfo();
        } else if (resultCode == RESULT_OK && requestCode == REQUEST_PICTURE && data != null) {
            // getRealPath turns the picked content Uri into a file path; when it gives null the
            // upload is skipped without a message.
            String path = FileManager.getRealPath(mActivity, data.getData());
            if (path != null) {
                uploadPhoto(new File(path));
            }
        }
    }

    private void getMemberInfo() {
        MainReqAction.postLoadMemberInfo(mActivity, new TengFeiHttpListener<GetMemberInfoResponse>(mActivity) {
            @Override
            public void onBusinessSuccess(GetMemberInfoResponse response) {
                // A reply without member data keeps what is stored.
                if (response.getData() != null) {
                    // Overwrites the stored member data, so later reads of TFUtil.getUserData see
                    // the new values before loadData repaints from them.
                    TFUtil.saveUserData(response.getData());
                    loadData();
                }
            }
        });
    }

    private void loadData() {
        LoginBean loginBean = TFUtil.getUserData();
        // With nothing stored the views keep whatever they already show.
        if (loginBean == null) {
            return;
        }
        // img_avater is the placeholder passed to the circular image loader.
        ImageLoadUtil.loadCircle(loginBean.getMemberHead(), mAvatarIv, R.drawable.img_avater);
        mNameTv.setText(loginBean.getMemberName());
        mGenderTv.setText(loginBean.getMemberGender());
        mPhoneTv.setText(loginBean.getMemberAccount());
    }
}
