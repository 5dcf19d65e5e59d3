/*
 * Collects an anchor application: five text fields and two lists of picture URLs, filled one pick
 * at a time from AlbumHeaderActivity. On submit the required fields and both lists are checked,
 * and the person pictures are uploaded through PhotoUploader. Only after that succeeds are the
 * card pictures uploaded. Both lists of uploaded names then go in one request to
 * ApplyForLiveProtocal.API. The submit button stays disabled from the first upload until the
 * server answers or a step fails, and onSubmitFailed is the one failure path that enables it
 * again.
 */
package com.android.yooyang.live;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.android.yooyang.R;
import com.android.yooyang.activity.AlbumHeaderActivity;
import com.android.yooyang.live.model.ReusltInfo;
import com.android.yooyang.live.protocol.ApplyForLiveProtocal;
import com.android.yooyang.protocal.RetrofitService;
import com.android.yooyang.util.DialogUtil;
import com.android.yooyang.util.PhotoUploader;

import java.util.ArrayList;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 申请成为主播：填写实名信息、上传个人照片与身份证照片后提交审核
 */
public class ApplyForLiveActitity extends FragmentActivity {

    /**
     * Request codes tell onActivityResult which list a returned picture belongs to.
     */
    private static final int REQUEST_PICK_PERSON_PIC = 0x71;
    private static final int REQUEST_PICK_CARD_PIC = 0x72;

    private EditText nameView;
    private EditText cardIdView;
    private EditText mobileView;
    private EditText contacterView;
    private EditText goodAtView;
    private TextView personPicView;
    private TextView cardPicView;
    private View submitView;

    /**
     * Picked picture URLs; picks are only appended, so picking again adds to the list rather than
     * replacing it.
     */
    private final ArrayList<String> personPicPathList = new ArrayList<>();
    private final ArrayList<String> cardPicPathList = new ArrayList<>();

    public static Intent startaApplyForLiveActivity(Context context) {
        return new Intent(context, ApplyForLiveActitity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_apply_for_live);
        nameView = (EditText) findViewById(R.id.et_apply_live_name);
        cardIdView = (EditText) findViewById(R.id.et_apply_live_card_id);
        mobileView = (EditText) findViewById(R.id.et_apply_live_mobile);
        contacterView = (EditText) findViewById(R.id.et_apply_live_contacter);
        goodAtView = (EditText) findViewById(R.id.et_apply_live_good_at);
        personPicView = (TextView) findViewById(R.id.tv_apply_live_person_pic);
        cardPicView = (TextView) findViewById(R.id.tv_apply_live_card_pic);
        submitView = findViewById(R.id.btn_apply_live_submit);
        // Fills the two count labels with zero before any pick.
        refreshPicCounts();

        findViewById(R.id.iv_apply_live_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        personPicView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pickPicture(REQUEST_PICK_PERSON_PIC);
            }
        });
        cardPicView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pickPicture(REQUEST_PICK_CARD_PIC);
            }
        });
        submitView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });
    }

    private void pickPicture(int requestCode) {
        // The same picker serves both lists; only the request code differs.
        startActivityForResult(new Intent(this, AlbumHeaderActivity.class), requestCode);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick, or one with no result Intent, changes nothing.
        if (resultCode != RESULT_OK || data == null) {
            return;
        }
        // The picker hands back its picture under the "imageUrl" extra; an empty one is ignored.
        String url = data.getStringExtra("imageUrl");
        if (TextUtils.isEmpty(url)) {
            return;
        }
        // A result with any other request code adds nothing but still refreshes the counts.
        if (requestCode == REQUEST_PICK_PERSON_PIC) {
            personPicPathList.add(url);
        } else if (requestCode == REQUEST_PICK_CARD_PIC) {
            cardPicPathList.add(url);
        }
        refreshPicCounts();
    }

    private void refreshPicCounts() {
        // Each label is a format string filled with its list's size, e.g. two person pictures give
        // the count 2.
        personPicView.setText(getString(R.string.apply_live_person_pic, personPicPathList.size()));
        cardPicView.setText(getString(R.string.apply_live_card_pic, cardPicPathList.size()));
    }

    private static String textOf(EditText editText) {
        // Surrounding blanks are dropped, so a field holding only spaces counts as empty.
        return editText.getText().toString().trim();
    }

    /**
     * 先上传个人照片，再上传身份证照片，两者都成功后以上传得到的图片名提交申请
     */
    private void submit() {
        // Contact and speciality are sent as typed and may be empty; name, card id, mobile and at
        // least one picture of each kind are required.
        final String userName = textOf(nameView);
        final String cardId = textOf(cardIdView);
        final String mobile = textOf(mobileView);
        final String contacterId = textOf(contacterView);
        final String goodAt = textOf(goodAtView);
        if (TextUtils.isEmpty(userName) || TextUtils.isEmpty(cardId) || TextUtils.isEmpty(mobile)
                || personPicPathList.isEmpty() || cardPicPathList.isEmpty()) {
            DialogUtil.showShortToast(getApplicationContext(), getString(R.string.apply_live_incomplete));
            return;
        }
        // Disabled before any upload starts, so a second tap cannot start a second chain of
        // uploads.
        submitView.setEnabled(false);
        // One failure callback serves both uploads, so a failure in either step re-enables the
        // button and shows the same toast.
        final PhotoUploader.FailureCallback onUploadFailure = new PhotoUploader.FailureCallback() {
            @Override
            public void onFailure() {
                onSubmitFailed();
            }
        };
        // The card upload starts inside the person upload's success callback, so the two never run
        // at once and the request is built only when both lists are uploaded.
        PhotoUploader.getInstance().uploadPhotos(this, personPicPathList, new PhotoUploader.ListCallback() {
            @Override
            public void onSuccess(final ArrayList<String> personPicList) {
                PhotoUploader.getInstance().uploadPhotos(ApplyForLiveActitity.this, cardPicPathList,
                        new PhotoUploader.ListCallback() {
                            @Override
                            public void onSuccess(ArrayList<String> cardPicList) {
                                // The request gets the names returned by the uploads, not the
                                // local URLs picked.
                                applyForLive(ApplyForLiveProtocal.getRequest(personPicList, cardPicList,
                                        userName, cardId, mobile, contacterId, goodAt));
                            }
                        }, onUploadFailure);
            }
        }, onUploadFailure);
    }

    /**
     * The request runs on an io thread and its result is handled on the main thread, where the
     * toasts and the button are touched.
     */
    private void applyForLive(ApplyForLiveProtocal.ApplyForLiveRequest request) {
        RetrofitService.Companion.getInstance().getRetrofit()
                .create(ApplyForLiveProtocal.API.class)
                .applyForLive(request)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<ReusltInfo>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A network or parsing error is treated like a failed upload.
                        e.printStackTrace();
                        onSubmitFailed();
                    }

                    @Override
                    public void onNext(ReusltInfo reusltInfo) {
                        // A result of 0 means accepted: the screen closes. Any other result keeps
                        // the form, shows the server's reason or a generic message, and allows
                        // another try.
                        if (reusltInfo.result == 0) {
                            DialogUtil.showShortToast(getApplicationContext(),
                                    getString(R.string.apply_live_submitted));
                            finish();
                        } else {
                            submitView.setEnabled(true);
                            DialogUtil.showShortToast(getApplicationContext(),
                                    TextUtils.isEmpty(reusltInfo.reason)
                                            ? getString(R.string.apply_live_failed) : reusltInfo.reason);
                        }
                    }
                });
    }

    /**
     * Shared by the upload failures and the request error: the button comes back and a generic
     * failure toast is shown.
     */
    private void onSubmitFailed() {
        submitView.setEnabled(true);
        DialogUtil.showShortToast(getApplicationContext(), getString(R.string.apply_live_failed));
    }
}
