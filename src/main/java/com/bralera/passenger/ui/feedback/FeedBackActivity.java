/*
 * Collects a feedback category, a text of up to a 200-character counter and up to three images
 * from the gallery or camera, then posts them as one multipart form. type stays 0 until a category
 * is tapped, and the title-bar submit button is enabled only when a category is set and the text
 * is non-empty. Images are kept in two lists that onActivityResult appends to together: mDatas
 * holds decoded bitmaps for the grid adapter, and photos holds the files to upload. updatePhoto
 * builds the form from the text, member id, order id, type and files. ReportSubscriber then
 * finishes the screen on success or shows a toast on error, and in both cases closes the progress
 * indicator.
 */
package com.bralera.passenger.ui.feedback;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import com.base.tenfei.weiget.TitleBar;
import com.base.tenfei.weiget.toast.ToastUtil;
import com.bralera.passenger.R;
import com.bralera.passenger.app.TFApplication;
import com.bralera.passenger.base.TFBaseActivity;
import com.bralera.passenger.http.AresSubscriber;
import com.bralera.passenger.http.biz.BizLayer;
import com.bralera.passenger.utils.FileManager;
import com.bralera.passenger.utils.TFUtil;
import com.bralera.passenger.view.widget.ActionSheetDialog;
import com.bralera.passenger.view.widget.RecyclerItemDecoration;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class FeedBackActivity extends TFBaseActivity {

    /**
     * Assigned from the toolbar view in initView. setRightButtonStatus drives its right-hand
     * submit button.
     */
    TitleBar mTitleBar;

    @Override
    public int getLayoutId() {
        return R.layout.activity_feed_back;
    }

    /**
     * 0 means no category chosen yet. Tapping a category sets 10, 20, 30, 40 or 50, and that
     * number is sent as the "type" form field.
     */
    private int type = 0;
    private EditText et_suggestion;
    private TextView tv_et_suggestion_number;

    private RecyclerView recycler_view;
    /**
     * Grid data. While fewer than three bitmaps are held, the list ends with a null entry, and
     * addBitmap replaces that entry with each new image.
     */
    private ArrayList<Bitmap> mDatas;
    private FeedBackAdapter mFeedBackAdapter;
    /**
     * Files for upload, capped at three by addPhoto. The file at index i is sent as picture(i+1).
     */
    private ArrayList<File> photos;
    /**
     * Defaults to 0 when the intent has no "intent_orderId". It is sent as a decimal string.
     */
    long orderId;

    @Override
    public void initView() {
        orderId = getIntent().getLongExtra("intent_orderId", 0);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        mTitleBar = (TitleBar) findViewById(R.id.toolbar);
        mTitleBar.setTitle("");
        mTitleBar.setRightContentColor(R.color.color_AAAEB3);
        mTitleBar.setRightContent("提交");
        mTitleBar.setRightBtnListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onRightClick();
            }
        });
        mTitleBar.setLeftBtnListener(v -> onBackPressed());
        findViewById(R.id.tv_question_type_1).setOnClickListener(this);
        findViewById(R.id.tv_question_type_2).setOnClickListener(this);
        findViewById(R.id.tv_question_type_3).setOnClickListener(this);
        findViewById(R.id.tv_question_type_4).setOnClickListener(this);
        findViewById(R.id.tv_question_type_5).setOnClickListener(this);
        et_suggestion = (EditText) findViewById(R.id.et_suggestion);
        recycler_view = (RecyclerView) findViewById(R.id.recycler_view);
        tv_et_suggestion_number = (TextView) findViewById(R.id.tv_et_suggestion_number);
        mFeedBackAdapter = new FeedBackAdapter(this);
        recycler_view.setHasFixedSize(true);
        recycler_view.setLayoutManager(new GridLayoutManager(mActivity, 3));
        // The spacing decoration is given the same column count, 3, as the grid layout manager.
        recycler_view.addItemDecoration(new RecyclerItemDecoration(getResources().getDimensionPixelSize(R.dimen.dp_6), 3));
        recycler_view.setAdapter(mFeedBackAdapter);
        mDatas = new ArrayList<>();
        // Starts with one null entry, so the grid shows a single slot before any image is added.
        mDatas.add(null);
        photos = new ArrayList<>();
        mFeedBackAdapter.setData(mDatas);
        mFeedBackAdapter.setPhotos(photos);
        et_suggestion.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Shows the current length against 200; for example, 45 characters display as
                // "45/200".
                tv_et_suggestion_number.setText(s.length() + "/200");
                setRightButtonStatus();
            }
        });
        // Runs once at start. With type still 0 this always greys out and disables submit.
        setRightButtonStatus();
    }

    private void setRightButtonStatus() {
        // Both conditions are required: a chosen category (type > 0) and at least one character of
        // text. The text is not trimmed, so whitespace alone counts.
        if (type > 0 && et_suggestion.getText().toString().length() > 0) {
            mTitleBar.setRightContentColor(R.color.color_3399ff);
            mTitleBar.setRightClickStatus(true);
        } else {
            mTitleBar.setRightContentColor(R.color.color_AAAEB3);
            mTitleBar.setRightClickStatus(false);
        }
    }

    private void onRightClick() {
        // No further validation happens here; the button's enabled state is the only guard on
        // category and text.
        updatePhoto();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tv_question_type_1:
                // Tapping the category that is already selected returns early and leaves the
                // highlight and button unchanged.
                if (type == 10) {
                    return;
                }
                type = 10;
                setUnChoiced();
                findViewById(R.id.tv_question_type_1).setBackgroundResource(R.drawable.feed_back_choiced);
                break;
            case R.id.tv_question_type_2:
                if (type == 20) {
                    return;
                }
                type = 20;
                setUnChoiced();
                findViewById(R.id.tv_question_type_2).setBackgroundResource(R.drawable.feed_back_choiced);
                break;

            case R.id.tv_question_type_3:
                if (type == 30) {
                    return;
                }
                type = 30;
                setUnChoiced();
                findViewById(R.id.tv_question_type_3).setBackgroundResource(R.drawable.feed_back_choiced);
                break;
            case R.id.tv_question_type_4:
                if (type == 40) {
                    return;
                }
                type = 40;
                setUnChoiced();
                findViewById(R.id.tv_question_type_4).setBackgroundResource(R.drawable.feed_back_choiced);
                break;
            case R.id.tv_question_type_5:
                if (type == 50) {
                    return;
                }
                type = 50;
                setUnChoiced();
                findViewById(R.id.tv_question_type_5).setBackgroundResource(R.drawable.feed_back_choiced);
                break;
        }
    }

    /**
     * type has already been set by onClick before this runs, so picking a category while text
     * exists enables submit. All five backgrounds are reset here, and the caller then highlights
     * the chosen one.
     */
    private void setUnChoiced() {
        setRightButtonStatus();
        findViewById(R.id.tv_question_type_1).setBackgroundResource(R.drawable.feed_back_not_choice);
        findViewById(R.id.tv_question_type_2).setBackgroundResource(R.drawable.feed_back_not_choice);
        findViewById(R.id.tv_question_type_3).setBackgroundResource(R.drawable.feed_back_not_choice);
        findViewById(R.id.tv_question_type_4).setBackgroundResource(R.drawable.feed_back_not_choice);
        findViewById(R.id.tv_question_type_5).setBackgroundResource(R.drawable.feed_back_not_choice);
    }

    /**
     * Request codes. onActivityResult handles PICTURE in one branch and, in the other branch, acts
     * only on CAMERA.
     */
    private static final int CAMERA = 1;
    private static final int PICTURE = 2;

    /**
     * Both choices dismiss the sheet first. The title entry opens the gallery picker and the sheet
     * item opens the camera.
     */
    public void onChangePhotoClick() {
        final ActionSheetDialog mActionSheetDialog = new ActionSheetDialog(mActivity);
        mActionSheetDialog.builder()
                .setCancelable(false)
                .setCanceledOnTouchOutside(true)
                .setTitle("从相册上传", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mActionSheetDialog.dismiss();
                        onPhotoClick();

                    }
                })
                .addSheetItem("拍照上传", ActionSheetDialog.SheetItemColor.BLACK,
                        new ActionSheetDialog.OnSheetItemClickListener() {
                            @Override
                            public void onClick(int which) {
                                mActionSheetDialog.dismiss();
                                onCameraClick();
                            }
                        }).show();
    }

    private void onPhotoClick() {
        Intent intent;
        // Devices below API 19 use GET_CONTENT, and newer ones pick from MediaStore. Either way
        // the result comes back under request code PICTURE.
        if (Build.VERSION.SDK_INT < 19) {
            intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.setType("image/*");
        } else {
            intent = new Intent(Intent.ACTION_PICK,
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            intent.setType("image/*");
        }
        startActivityForResult(intent, PICTURE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // For the gallery, the bitmap is decoded from the content stream for display, while
        // FileManager.getRealPath turns the uri into a file path for upload. A null data intent
        // adds nothing.
        if (requestCode == PICTURE) {
            try {
                if(data != null){
                    Uri uri = data.getData();
                    InputStream in = getContentResolver().openInputStream(uri);
                    addBitmap(BitmapFactory.decodeStream(in));
                    addPhoto(FileManager.getRealPath(TFApplication.getInstance(),uri));
                    in.close();
                }
            } catch (IOException e) {
                // the picked image cannot be opened; nothing is added
            }
        }else{
            try {
                // For the camera, the image is read back from filePath, which onCameraClick set
                // before launching the camera.
                if(requestCode == CAMERA){
                    Uri uri = Uri.fromFile(new File(filePath));
                    InputStream in = getContentResolver().openInputStream(uri);
                    addBitmap(BitmapFactory.decodeStream(in));
                    addPhoto(filePath);
                    in.close();
                }
            } catch (IOException e) {
                // no photo was taken; nothing is added
            }
        }
    }

    /**
     * Files beyond the third are ignored, which matches the three picture parts in updatePhoto.
     */
    private void addPhoto(String filePath) {
        if (photos.size() < 3) {
            photos.add(new File(filePath));
            mFeedBackAdapter.setPhotos(photos);
        }
    }

    /**
     * Removes the trailing null, appends the bitmap, and re-adds a null only while there are fewer
     * than three entries. For example, [null] becomes [b1, null], then [b1, b2, null], then [b1,
     * b2, b3].
     */
    private void addBitmap(Bitmap bitmap) {
        mDatas.remove(mDatas.size() - 1);
        mDatas.add(bitmap);
        if (mDatas.size() < 3) {
            mDatas.add(null);
        }
        mFeedBackAdapter.setData(mDatas);
    }
    public void setData(ArrayList<Bitmap> newBitmaps){
        this.mDatas = new ArrayList<>(newBitmaps);
    }
    public void setFiles(ArrayList<File> newPhotos){
        this.photos = new ArrayList<>(newPhotos);
    }

    /**
     * Set by onCameraClick and read by onActivityResult when the CAMERA result arrives.
     */
    private String filePath;

    private void onCameraClick() {
        // The camera output goes to external storage, so without mounted storage only a toast is
        // shown and no intent is started.
        if (!hasSdcard()) {
            ToastUtil.showMessage(R.string.no_sdcard);
            return;
        }
        // A temp folder directly under the external storage root, created along with any missing
        // parents.
        File file = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/EmDjTemp");
        if (!file.exists()) {
            file.mkdirs();
        }
        // The file name is the current time formatted as yyMMddHHmmss with a .jpg suffix.
        File photoFile = new File(file, new SimpleDateFormat("yyMMddHHmmss").format(new Date()) + ".jpg");
        filePath = photoFile.getAbsolutePath();
        // From Android 7 a file uri may not leave the app: the camera gets the file through the
        // provider.
        Uri imageUri = Build.VERSION.SDK_INT < 24 ? Uri.fromFile(photoFile)
                : FileProvider.getUriForFile(this, "com.bralera.passenger.fileprovider", photoFile);
        // EXTRA_OUTPUT asks the camera app to write the full-size image to imageUri, which is the
        // file later read back from filePath.
        Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
        intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
        startActivityForResult(intent, CAMERA);
    }

    /**
     * Opens the progress indicator, which ReportSubscriber.onFinallyEnd closes.
     */
    private void updatePhoto() {
        showMProgress();
        String content = et_suggestion.getText().toString();
        String passengerId = TFUtil.getMemberId();
        // The text fields are always sent; orderId and type go as decimal strings, so orderId is
        // "0" when none was given.
        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
        builder.addFormDataPart("content", content);
        builder.addFormDataPart("passengerId", passengerId);
        builder.addFormDataPart("orderId", String.valueOf(orderId));
        builder.addFormDataPart("type", String.valueOf(type));
        // Each picture part is added only if that index exists and is non-null. With two files,
        // only picture1 and picture2 are sent, each named after its file.
        if (photos.size() > 0 && photos.get(0) != null) {
            RequestBody fileBody = RequestBody.create(MediaType.parse("image/*"), photos.get(0));
            builder.addFormDataPart("picture1", photos.get(0).getName(), fileBody);
        }
        if (photos.size() > 1 && photos.get(1) != null) {
            RequestBody fileBody = RequestBody.create(MediaType.parse("image/*"), photos.get(1));
            builder.addFormDataPart("picture2", photos.get(1).getName(), fileBody);
        }
        if (photos.size() > 2 && photos.get(2) != null) {
            RequestBody fileBody = RequestBody.create(MediaType.parse("image/*"), photos.get(2));
            builder.addFormDataPart("picture3", photos.get(2).getName(), fileBody);
        }
        MultipartBody requestBody = builder.build();
        submit(requestBody);
    }

    private void submit(RequestBody body) {
        ReportSubscriber reportSubscriber = new ReportSubscriber();
        // The subscriber is added to the inherited mSubscriberList before the request is started.
        mSubscriberList.add(reportSubscriber);
        BizLayer.getInstance()
                .getMainModule()
                .feedback(body, reportSubscriber);
    }

    /**
     * 判断是否有外部存储设备sdcard
     *
     * @return true | false
     */
    private boolean hasSdcard() {
        String state = Environment.getExternalStorageState();
        return state.equals(Environment.MEDIA_MOUNTED);
    }


    /**
     * On success it shows a toast and finishes the activity. On error it shows a toast and leaves
     * the form open with its input. In both cases onFinallyEnd closes the progress opened in
     * updatePhoto.
     */
    protected class ReportSubscriber extends AresSubscriber {

        @Override
        public void onNext(Object data) {
            super.onNext(data);
            ToastUtil.showMessage("提交成功");
            mActivity.finish();
        }

        @Override
        protected void onError(int errorcode, String errorMsg) {
            super.onError(errorcode, errorMsg);
            ToastUtil.showMessage("失败");
        }

        @Override
        protected void onFinallyEnd() {
            super.onFinallyEnd();
            closeProgress();
        }
    }

}
