/*
 * Composes a post of text, up to six pictures, an optional video and one topic, and keeps the
 * in-progress post as a draft. The draft is a Java-serialized CreateCard, Base64-encoded and
 * stored in the "young" SharedPreferences under "createCard_Base64". onCreate restores it before
 * topics passed in the Intent are applied. Publishing first saves the draft and queues a
 * placeholder card, then starts the image upload, then finishes the screen right away. The upload
 * and request callbacks report back through submitCard and showDialogByIsSucess. pickImageList,
 * topics and videoInfo are the shared state that the grid, the publish button and the saved draft
 * are all derived from.
 */
package com.android.yooyang.activity;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.android.yooyang.R;
import com.android.yooyang.activity.photo.CreateCardPhotoShowActivity;
import com.android.yooyang.adapter.CardManager;
import com.android.yooyang.adapter.ChoosePicAdapter;
import com.android.yooyang.adapter.topic.TopicSelectAdapter;
import com.android.yooyang.domain.VideoInfo;
import com.android.yooyang.domain.card.CreateCard;
import com.android.yooyang.domain.card.DynamicCard;
import com.android.yooyang.domain.label.ChannelInfo;
import com.android.yooyang.domain.label.Topic;
import com.android.yooyang.util.ApiClient;
import com.android.yooyang.util.RequestBuilder;
import com.android.yooyang.util.Base642;
import com.android.yooyang.util.CommonUtil;
import com.android.yooyang.util.DeviceUtils;
import com.android.yooyang.util.DialogUtil;
import com.android.yooyang.util.LogUtil;
import com.android.yooyang.util.Logger2;
import com.android.yooyang.util.PermissionUtil;
import com.android.yooyang.util.PhotoUploader;
import com.umeng.analytics.MobclickAgent;
import com.xabber.android.data.Application;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.StreamCorruptedException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Also acts as the click listener for the title buttons, the image button, the guide panels and
 * the topic row, dispatching on view id in onClick.
 */
public class CreateCardActivity extends WhiteStatusBaseActivity implements View.OnClickListener {
    private static final String TAG = CreateCardActivity.class.getSimpleName();
    /**是否更新中*/
    private boolean isUpdating;
    /**创建时间*/
    private long createTime;
    /**选择图片的gridview*/
    private GridView gridView;
    /**选择图片的数据源*/
    private final ArrayList<String> dataList = new ArrayList<String>();
    /**选择图片梳理的适配器*/
    ChoosePicAdapter gridImageAdapter;
    /**选择的话题列表*/
    final ArrayList<Topic> topics = new ArrayList<Topic>();
    /**选择的话题的s列表*/
    final ArrayList<Topic> choosedtopics = new ArrayList<Topic>();
    /**所选择的图片列表*/
    final ArrayList<String> pickImageList = new ArrayList<String>();
    /**频道信息*/
    private final ArrayList<ChannelInfo> channeldataList = new ArrayList<ChannelInfo>();
    /**选择图片的标记*/
    public static final int REQUEST_PICK_IMAGE = 1;
    /**选择话题的标记*/
    public static final int REQUEST_PICK_TOPIC = 2;
    /**选择视频的标记*/
    public static final int REQUEST_PICK_VIDEO = 3;
    /**从话题列表中选择话题标记*/
    public static final int REQUEST_TOPIC_LIST = 7;
    /**从社区中选择话题标记*/
    public static final int REQUEST_COMMUNITY_TOPIC = 8;
    /**是否是新手引导*/
    private boolean isGuide;
    /**设置引导*/
    private RelativeLayout rel_guide_top, rel_guide_bottom;

    /**
     * Marker entry appended to the grid data to draw the "add picture" cell; actionClick compares
     * item actions against it to open the picker.
     */
    public static final String IMAGE_NONE = "image_none";

    /**
     * The publish button; isSubmit toggles its colour, weight and enabled state.
     */
    private Button title_right_btn;
    // 创建图片圆角的矩阵宽度
    private float rect_adius = 8;
    //图片张数
    private TextView tv_image_size, chosed_topic_name;
    //话题文字
    private TextView tv_topic;
    private TextView tv_topics;
    //话题列表
    private HorizontalScrollView hsvTopic;
    //话题列表容器
    private LinearLayout llTopicContainer;
    /**
     * Status codes passed to showDialogByIsSucess; only FLAG_SUCESS clears the saved draft.
     */
    private final int FLAG_SUCESS = 0;
    private final int FLAG_FAIL = 1;
    //是否是从频道列表中进来的
    private boolean isFromChannelList;
    private ScrollView sv_content;
    private ImageView iv_create_image;
    private SharedPreferences sp;
    private Handler handler;

    private TextView title_text;
    private EditText et_create_card_content, et_create_card_title;

    /**
     * 是否接受转采
     */
    private boolean shareAuth;
    private TopicSelectAdapter hotTopicAdapter;
    private CheckBox cb_isshare;

    /**
     * Returns the draft stored by saveCreateCard(CreateCard), or null when nothing is stored. A
     * stream or class error is printed and also yields null, so callers treat a broken draft like
     * an absent one.
     */
    private  CreateCard getCreateCard() {
        LogUtil.d(TAG, "getCreateCard");
        String productBase64 = sp.getString("createCard_Base64", "");
        LogUtil.d(TAG, "getCreateCard productBase64 is " + productBase64);
        if (TextUtils.isEmpty(productBase64)) {
            return null;
        }
        CreateCard creatCard = null;
        byte[] base64 = Base642.decode(productBase64);
        ByteArrayInputStream bais = new ByteArrayInputStream(base64);
        ObjectInputStream ois = null;
        try {
            ois = new ObjectInputStream(bais);
            try {
                creatCard = (CreateCard) ois.readObject();
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            }
        } catch (StreamCorruptedException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return creatCard;
    }
    /**
     * 设置创建成功或者失败的显示小浮窗
     *
     * @param isSucess
     */
    final void showDialogByIsSucess(int isSucess) {
        // The activity may already be finished by the time this runs, so the dialog screen is
        // started from the Application context; starting an activity from a non-Activity context
        // requires FLAG_ACTIVITY_NEW_TASK.
        Intent intent = new Intent(getApplicationContext(), HandleCreateCardForShowDialog.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("isSucess", isSucess);
        intent.putExtra("channelInfo", channelInfo);
        intent.putExtra("createTime", createTime);
        Application.getInstance().startActivity(intent);
        //发送成功后，用空内容覆盖保存的草稿
        if (isSucess == FLAG_SUCESS) {
            // Type 100 is neither 14 nor 15, so saveCreatingCommonCardItem adds no placeholder
            // card here. The stored title, content and pictures become empty, but the current
            // video and first topic are still written.
            saveCreateCard(100, "", "", new ArrayList<String>(), "", "");
        }
    }

    protected void saveShareAuth() {
    }

    /**
     * 获取非默认图片
     *
     * @param dataList
     * @return
     */
    final ArrayList<String> getIntentArrayList(ArrayList<String> dataList) {
        ArrayList<String> arrayList = new ArrayList<String>();
        for (String str : dataList) {
            if (!str.contains("default")) {
                arrayList.add(str);
            }
        }
        return arrayList;

    }

    /**
     * 初始化频道ID
     */
    private void initChannelId() {
        LogUtil.d(TAG, "initChannelId");
        CreateCard creatCard = getCreateCard();
        if (creatCard != null) {
            LogUtil.d(TAG, "getCreateCard creatCard不为空" + "createCard.getTopicName()=" + creatCard.getTopicName());
            et_create_card_title.setText(creatCard.getTitle());
            et_create_card_content.setText(creatCard.getContent());
            if (pickImageList.isEmpty()) {
                pickImageList.addAll(creatCard.getPicIds());
            }
            channelInfo = Application.getInstance().getChannelInfoByChannelId(creatCard.getChannelId());
            shareAuth = creatCard.isShareAuth();
            if (!TextUtils.isEmpty(creatCard.getVideoId())) {
                videoInfo = new VideoInfo();
                videoInfo.setId(creatCard.getVideoId());
                videoInfo.setThumbnail(creatCard.getVideoPicUrl());
            }
            if (!TextUtils.isEmpty(creatCard.getTopicName())) {
                Topic topic = new Topic();
                topic.set_id(creatCard.getTopicId());
                topic.setTopicName(creatCard.getTopicName());
                topics.clear();
                topics.add(topic);
                resetTopics();
            }
        }
        notifyDataSetChanged();
        isSubmit();
    }

    private void initChannelInfos() {
        // Appends rather than replaces, so calling this twice would duplicate channels; it is
        // called once from init.
        ArrayList<ChannelInfo> channelInfoList = Application.getInstance().getChannelCreateInfos();
        channeldataList.addAll(channelInfoList);
    }

    /**
     * 初始化控件
     */
    private void init() {
        // Binds views and sets defaults; must run before initListener and any method that touches
        // the views, adapter or sp.
        isUpdating = false;
        handler = new Handler();
        //默认为接受转采
        shareAuth = true;
        LogUtil.d(TAG, "shareAuth" + shareAuth);
        initChannelInfos();
        et_create_card_title = (EditText) findViewById(R.id.et_create_card_title);
        et_create_card_content = (EditText) findViewById(R.id.et_create_card_content);
        title_right_btn = (Button) findViewById(R.id.title_right_btn);
        cb_isshare = (CheckBox) findViewById(R.id.cb_isshare);
        //gridview
        gridView = (GridView) findViewById(R.id.noScrollgridview);
        DisplayMetrics dm = getResources().getDisplayMetrics();
        //圆角半径由8dp换算为像素
        rect_adius = dm.density * rect_adius;
        // The adapter holds a reference to dataList, so checkPics rebuilds that same list in place
        // and then notifies it rather than creating a new list.
        gridImageAdapter = new ChoosePicAdapter(this, dataList, 6, rect_adius);
        gridView.setAdapter(gridImageAdapter);
        iv_create_image = (ImageView) findViewById(R.id.iv_create_image);
        tv_image_size = (TextView) findViewById(R.id.tv_image_size);
        tv_topic = (TextView) findViewById(R.id.tv_topic);
        chosed_topic_name = (TextView) findViewById(R.id.chosed_topic_name);
        chosed_topic_name.setVisibility(View.GONE);
        // Assigned again after onCreate already set it, to the same preferences file.
        sp = getSharedPreferences("young", 0);
        isGuide = sp.getBoolean("guidecreatecard", false);
        rel_guide_top = (RelativeLayout) findViewById(R.id.rel_guide_top);
        rel_guide_bottom = (RelativeLayout) findViewById(R.id.rel_guide_bottom);
        hsvTopic = (HorizontalScrollView) findViewById(R.id.hsv_topic);
        hsvTopic.setVisibility(View.GONE);
        llTopicContainer = (LinearLayout) findViewById(R.id.ll_topcontainer);
        sv_content = (ScrollView) findViewById(R.id.sv_content);
        // 新手引导始终按已完成处理
        isGuide = true;
        if (isGuide) {
            rel_guide_top.setVisibility(View.GONE);
            findViewById(R.id.guide_buttom_line).setVisibility(View.VISIBLE);
            rel_guide_bottom.setVisibility(View.GONE);
        } else {
            findViewById(R.id.guide_buttom_line).setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Adapter的操作
     */
    public void notifyDataSetChanged() {
        LogUtil.d(TAG, "notifyDataSetChanged");
        // Rebuilds the grid items, with the video thumbnail in front only when a video is
        // selected.
        checkPics(hasVideoInfo());
    }

    /**
     * 选择图片的数据源查看
     *
     * @param isVideo 是否是视频
     */
    public void checkPics(boolean isVideo) {
        // The grid order is: video thumbnail (if any), then picked images, then IMAGE_NONE while
        // fewer than MAX_MIAGE_NUM images are picked. Example: a video plus 2 images gives [thumb,
        // img1, img2, IMAGE_NONE]; 6 images and no video give 6 items with no add cell. The video
        // thumbnail does not count toward the six. Calling this with true requires videoInfo to be
        // non-null.
        dataList.clear();
        if (isVideo) {
            dataList.add(videoInfo.getThumbnail());
            dataList.addAll(pickImageList);
            if (pickImageList.size() < MAX_MIAGE_NUM) {
                dataList.add(IMAGE_NONE);
            }
        } else {
            dataList.addAll(pickImageList);
            if (pickImageList.size() < MAX_MIAGE_NUM) {
                dataList.add(IMAGE_NONE);
            }
        }
        gridImageAdapter.notifyDataSetChanged();
    }

    /**
     * Upper bound on picked images used by checkPics; it matches the 6 passed to ChoosePicAdapter
     * in init.
     */
    public static final int MAX_MIAGE_NUM = 6;

    /**
     * Set only inside submitCard, where it is always "1".
     */
    private String channelId;
    /**
     * Filled from the edit fields by the four-argument saveCreateCard; submitCard and
     * onEventCreate read these saved values rather than the live text.
     */
    private String title;
    private String content;

    /**
     * 提交句子,使用当前选择的话题
     *
     * @param sendId        发送id
     * @param pathUrl       图片长度信息
     * @param picIdList     图片id
     * @param pickImageList 图片地址
     */
    final void submitCard(String sendId, String pathUrl, ArrayList<String> picIdList, ArrayList<String> pickImageList) {
        // Submits with the topics currently selected on this screen.
        submitCard(sendId, pathUrl, picIdList, topics, pickImageList);
    }

    /**
     * 提交Card
     *
     * @param sendId        发送id
     * @param pathUrl       图片长度信息
     * @param picIdList     图片id
     * @param topics        话题列表
     * @param pickImageList 图片地址
     */
    private void submitCard(String sendId, String pathUrl, ArrayList<String> picIdList, ArrayList<Topic> topics, ArrayList<String> pickImageList) {
        // The share flag is read from the checkbox at send time, overriding the value restored
        // from the draft. title and content must already have been captured by saveCreateCard,
        // which onClick does before the upload starts. The request result is handled by
        // CreateCardHttpHandler.
        shareAuth = cb_isshare.isChecked();
        channelId = "1";
        onEventCreate(pickImageList, topics);
        String jsonString = RequestBuilder.getInstance(this).buildCreateCardParams(sendId, channelId, title, content,
                pathUrl, picIdList, pickImageList, shareAuth, topics, videoInfo);
        ApiClient.getInstance(this).sendCmd(jsonString, ApiClient.postedCreateUrl,
                new CreateCardHttpHandler(this, this));
        saveShareAuth();
    }
    /**
     * 进行图片的上传
     */
    private void refreshData() {
        // Uploads every picked image path; CreateCardUploadCallback receives the outcome.
        PhotoUploader.getInstance().uploadImages(this, pickImageList, new CreateCardUploadCallback(this));
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        Logger2.d(pickImageList.toString());
        // Restored in onCreate under the same key, before the draft is loaded, so a configuration
        // change keeps the picked images.
        outState.putStringArrayList("datalist", pickImageList);
        super.onSaveInstanceState(outState);
    }

    /**
     * 设置保存图片和视频信息
     *
     * @param creatCardType 卡片类型
     * @param sendId        发送id
     * @param pathUrl       图片长度信息
     * @param pickImageList 图片列表
     * @param title         标题
     * @param content       句子内容
     */
    public void saveCreateCard(int creatCardType, String sendId, String pathUrl, ArrayList<String> pickImageList, String title, String content) {
        // Stores a draft with the given title and content instead of reading the edit fields.
        // showDialogByIsSucess uses it to blank the draft. The video and first topic still come
        // from the current fields, and createTime is refreshed.
        LogUtil.d(TAG, "saveCreateCard");
        createTime = System.currentTimeMillis();
        CreateCard creatCard = new CreateCard();
        creatCard.setPostedSetId(sendId);
        creatCard.setTitle(title);
        creatCard.setContent(content);
        creatCard.setPicLength(pathUrl);
        creatCard.setPicIds(pickImageList);
        creatCard.setCreateTime(createTime);
        if (videoInfo != null) {
            creatCard.setVideoPicUrl(videoInfo.getThumbnail());
            creatCard.setVideoId(videoInfo.getId());
        }
        if (topics.size() > 0) {
            creatCard.setTopicId(topics.get(0).get_id());
            creatCard.setTopicName(topics.get(0).getTopicName());
        }
        saveCreateCard(creatCard);
        saveCreatingCommonCardItem(creatCardType, title, content, pickImageList);
    }

    public void saveCreateCard(int creatCardType, String sendId, String pathUrl, ArrayList<String> pickImageList) {
        LogUtil.d(TAG, "saveCreateCard");
        // Captures the trimmed text into the title and content fields; submitCard later sends
        // these values, so this call must precede the upload.
        content = et_create_card_content.getText().toString().trim();
        title = et_create_card_title.getText().toString().trim();
        createTime = System.currentTimeMillis();
        CreateCard creatCard = new CreateCard();
        creatCard.setPostedSetId(sendId);
        creatCard.setTitle(title);
        creatCard.setContent(content);
        creatCard.setPicLength(pathUrl);
        creatCard.setPicIds(pickImageList);
        creatCard.setCreateTime(createTime);
        // Only the first topic is stored; a draft can hold at most one topic.
        if (videoInfo != null) {
            creatCard.setVideoPicUrl(videoInfo.getThumbnail());
            creatCard.setVideoId(videoInfo.getId());
        }
        if (topics.size() > 0) {
            creatCard.setTopicId(topics.get(0).get_id());
            creatCard.setTopicName(topics.get(0).getTopicName());
        }
        saveCreateCard(creatCard);
        saveCreatingCommonCardItem(creatCardType, title, content, pickImageList);
    }

    /**
     * 保存创建的句子
     *
     * @param creatCard
     */
    private void saveCreateCard(CreateCard creatCard) {
        // Serializes the draft and writes it with apply(), so the write is asynchronous. A
        // serialization failure is only printed, and in that case the previous draft stays stored.
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        ObjectOutputStream oos;
        try {
            oos = new ObjectOutputStream(baos);
            oos.writeObject(creatCard);
            String productBase64 = new String(Base642.encode(baos.toByteArray()));
            SharedPreferences.Editor edit = sp.edit();
            edit.putString("createCard_Base64", productBase64);
            LogUtil.d(TAG, "createCard_Base64 productBase64 is " + productBase64);
            edit.apply();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * 保存创建的通用句子数据
     *
     * @param createCardIsSucess 卡片类型
     * @param title              标题
     * @param content            内容
     * @param picIdList          图片id
     */
    private void saveCreatingCommonCardItem(int createCardIsSucess, String title, String content, ArrayList<String> picIdList) {
        // Builds a local placeholder card marked as just posted and nearby. When a video is set,
        // its id and thumbnail are used and the picture list is skipped. Only types 14 and 15
        // reach CardManager; onClick passes 14, while the blanking call passes 100 and therefore
        // adds nothing.
        DynamicCard willSendCerateCard = new DynamicCard();
        willSendCerateCard.setPostedTime("刚刚");
        willSendCerateCard.setDistance("很近");
        willSendCerateCard.setTitle(title);
        willSendCerateCard.setContent(content);
        willSendCerateCard.setType(createCardIsSucess);
        willSendCerateCard.setVisible(true);
        if (videoInfo != null) {
            willSendCerateCard.setVideoId(videoInfo.getId());
            willSendCerateCard.setVideoPicUrl(videoInfo.getThumbnail());
        } else {
            willSendCerateCard.setPicIdList(picIdList);
        }
        if (createCardIsSucess == 14 || createCardIsSucess == 15) {
            CardManager.getInstance().addCreatingCard(willSendCerateCard);
        }
    }
    /**
     * 设置“发布”按钮时候可点击
     */
    public boolean isSubmit() {
        // Publish is allowed when there is body text, at least one image or a video. A title alone
        // does not enable it. Example: title "Hi", empty content, no media keeps the button grey
        // and disabled.
        LogUtil.d(TAG, "setIsSubmit");
        final String content = et_create_card_content.getText().toString().trim();
        showPicText();
        if (TextUtils.isEmpty(content) && pickImageList.size() == 0 && videoInfo == null) {
            title_right_btn.setTextColor(getResources().getColorStateList(R.color.c_d1d1d2));
            title_right_btn.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            title_right_btn.setEnabled(false);
            title_right_btn.setClickable(false);
            return false;
        } else {
            LogUtil.d(TAG, "setIsSubmit able true");
            title_right_btn.setTextColor(getResources().getColorStateList(R.color.c_ff6241));
            title_right_btn.setEnabled(true);
            title_right_btn.setClickable(true);
            title_right_btn.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            return true;
        }
    }

    public void showPicText() {

    }

    /**
     * 检查是否可以提交,内容为空时给出提示
     *
     * @return 是否可以提交
     */
    private boolean isShowCreateHintError() {
        // Returns true when the post may be sent, despite the name. It uses the same rule as
        // isSubmit and shows a toast only in the refused case.
        final String content = et_create_card_content.getText().toString().trim();
        boolean b = TextUtils.isEmpty(content) && pickImageList.size() == 0 && videoInfo == null;
        if (b) {
            DialogUtil.showShortToastRes(this, R.string.lesdo_record_title_null);
        }
        return !b;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results other than RESULT_OK, such as a cancelled picker, leave all state unchanged.
        if (resultCode == RESULT_OK) {
            if (requestCode == REQUEST_PICK_IMAGE) {
                if (data == null) {
                    return;
                }
                Bundle bundle = data.getExtras();
                ArrayList<String> fileList = null;
                if (bundle != null) {
                    // The picker returns the complete selection, so it replaces pickImageList
                    // instead of appending to it.
                    fileList = (ArrayList<String>) bundle.getSerializable("dataList");
                }

                if (fileList != null) {
                    Logger2.d(fileList.toString());
                    pickImageList.clear();
                    pickImageList.addAll(fileList);
                    notifyDataSetChanged();
                    isSubmit();
                }
            } else if (requestCode == REQUEST_PICK_TOPIC) {
                ArrayList<Topic> resultTopics = data.getExtras().getParcelableArrayList("topics");
                // Only a result of exactly one topic is accepted; an empty or multi-topic result
                // keeps the current topic.
                if (resultTopics != null && resultTopics.size() == 1) {
                    topics.clear();
                    topics.addAll(resultTopics);
                    resetTopics();
                }
            } else if (requestCode == REQUEST_PICK_VIDEO) {
                // A new video replaces any earlier one; the grid then shows its thumbnail first.
                videoInfo = (VideoInfo) data.getExtras().getParcelable("videoInfo");
                videoInfo.setThumbnail(videoInfo.getThumbnail());
                notifyDataSetChanged();
                isSubmit();
            }

        }
    }

    /**
     * 是否存在小视频
     *
     * @return
     */
    public boolean hasVideoInfo() {
        // Drives both the grid layout in checkPics and whether a video is saved with the draft.
        return videoInfo != null;
    }

    @Override
    public void onBackPressed() {
        LogUtil.d(TAG, "onBackPressed");
        final String title = et_create_card_title.getText().toString().trim();
        final String content = et_create_card_content.getText().toString().trim();
        final int imageSize = pickImageList.size();
        // Recorded as a cancel on every back press, even if the dialog then saves the draft.
        statisticsCreateCard(false);
        // Leaves without asking only when title, content and images are all empty. A post holding
        // only a video exits directly, without the save dialog.
        if (TextUtils.isEmpty(title) && TextUtils.isEmpty(content) && imageSize == 0) {
            super.onBackPressed();
        } else {
            showExitDialog();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_right_btn: // 点击提交按钮
                LogUtil.d(TAG, "发布");
                boolean showCreateHintError = isShowCreateHintError();
                if (showCreateHintError) {
                    // Guards against a second tap starting a second save and upload while the
                    // first is in progress.
                    if (isUpdating) {
                        return;
                    }
                    isUpdating = true;
                    Application.getInstance().setHasCreateCard(true);
                    // Saves the draft as type 14 so it survives if the upload fails and a
                    // placeholder card is queued. Then the upload starts and the screen closes
                    // without waiting for the result.
                    saveCreateCard(14, "", "", pickImageList);
                    refreshData();
                    statisticsCreateCard(true);
                    setResult(Activity.RESULT_OK);
                    finish();
                }
                break;
            case R.id.title_left_btn: // 点击左上角的返回按钮
                onBackPressed();
                return;
            case R.id.iv_create_image:
                pickImage();
                break;

            case R.id.rel_guide_top:
            case R.id.rel_guide_bottom:
                setGuide();
                break;
            case R.id.rel_create_topic:
                // 点击选择话题的线性布局
                pickTopic();
                break;
        }
    }

    /**
     * 设置新手引导
     */
    public void setGuide() {
        // Hides both guide panels and persists "guidecreatecard" so init can read it on the next
        // launch.
        rel_guide_top.setVisibility(View.GONE);
        rel_guide_bottom.setVisibility(View.GONE);
        sp.edit().putBoolean("guidecreatecard", true).apply();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.create_card);
        sp = getSharedPreferences("young", 0);
        // Restore the saved images before init and initChannelId run, so that the draft only fills
        // the image list when nothing was restored.
        if (savedInstanceState != null) {
            ArrayList<String> dataList = savedInstanceState.getStringArrayList("datalist");
            pickImageList.clear();
            pickImageList.addAll(dataList);
        }
        // Order matters: init binds the views that initListener and isSubmit use. initChannelId
        // loads the draft. initTopic runs last so a topic from the Intent overrides the draft
        // topic.
        init();
        initListener();
        isSubmit();
        initChannelId();
        initTopic();
        gridImageAdapter.notifyDataSetChanged();
    }

    /**
     * 选择话题的页面跳转
     */
    public void pickTopic() {
        // Sends the current topic list so the picker can show it; the choice returns through
        // onActivityResult with REQUEST_PICK_TOPIC.
        Intent intent = new Intent(CreateCardActivity.this, TopicSelectActivity.class);
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList("topics", topics);
        intent.putExtras(bundle);
        startActivityForResult(intent, REQUEST_PICK_TOPIC);
        MobclickAgent.onEvent(this, getString(R.string.statistics_createcard_topic_pick));
    }

    /**
     * 选择图片(需要读取存储的权限)
     */
    public void pickImage() {
        // Opening the gallery depends on storage permission; the permission result is handled in
        // CreateCardPermissionAction.
        requestPermissions();
    }

    public void requestPermissions() {
        // Requests READ_EXTERNAL_STORAGE through RxPermissions and passes the grant result to
        // CreateCardPermissionAction.
        PermissionUtil.getRxPermissions(this).request(Manifest.permission.READ_EXTERNAL_STORAGE).subscribe(new CreateCardPermissionAction(this));
    }

    /**
     * item点击事件,添加图片或跳转图片编辑界面
     */
    final void actionClick(String action) {
        // The add cell opens the picker. A local path opens the photo viewer positioned on that
        // item. An item starting with "http" gets no action.
        if (TextUtils.equals(IMAGE_NONE, action)) {
            pickImage();
        } else {
            if (!CommonUtil.startsWith(action, "http")) {
                showPhotoEditActivity(pickImageList, action);
            }
        }
    }

    /**
     * 跳转图片编辑界面,默认选中点击的图片
     *
     * @param action 选中的照片位置
     */
    private void showPhotoEditActivity(final ArrayList<String> dataList, String action) {
        // Passes the full pickImageList together with the tapped path so the viewer can open on
        // that item.
        startActivity(CreateCardPhotoShowActivity.startCreateCardPhotoShowActivity(this, dataList, action));
    }

    @Override
    public void onPause() {
        super.onPause();
        // Page and session tracking for the Umeng analytics SDK; onPause and onResume must stay
        // paired.
        MobclickAgent.onPageEnd(TAG);
        MobclickAgent.onPause(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(TAG);
        MobclickAgent.onResume(this);
    }

    /**
     * 展现对话框(是否保存或者舍弃换回草稿的文本框)
     */
    public void showExitDialog() {
        // The positive button saves the draft and exits; the negative button discards it and
        // exits. Both are handled by listener classes that receive this activity.
        new AlertDialog.Builder(this)
                .setTitle(getString(R.string.lesdo_please_wait_save_the_content))
                        //保存回草稿
                .setPositiveButton(getString(R.string.lesdo_please_wait_save_and_exit), new CreateCardSaveDialogListener(this))
                        //舍弃创建完美退出
                .setNegativeButton(getString(R.string.lesdo_please_wait_save_no_and_exit), new CreateCardExitDialogListener(this)).create().show();
    }

    /**
     * 统计创建句子
     */
    protected void statisticsCreateCard(boolean isSubmit) {
        // Sends one event with a single map entry. The key tells where the screen was opened from,
        // and the value tells whether the post was submitted or cancelled.
        Map<String, String> map = new HashMap<String, String>();
        Resources resources = getResources();
        String from = isFromChannelList ? resources.getString(R.string.statistics_create_fromchannel) : resources.getString(R.string.statistics_create_fromcommunity);
        String state = isSubmit ? resources.getString(R.string.statistics_create_submit) : resources.getString(R.string.statistics_create_cancel);
        map.put(from, state);
        MobclickAgent.onEvent(this, resources.getString(R.string.statistics_create_card), map);
    }

    /**
     * 设置事件统计
     *
     * @param pickImageList
     * @param topics
     */
    private void onEventCreate(ArrayList<String> pickImageList, ArrayList<Topic> topics) {
        // Collects whether a title was entered, the image count, the first topic name (or "无" when
        // there is none) and the share flag into a map.
        Map<String, Object> map = new HashMap<String, Object>();
        boolean titleOK = !TextUtils.isEmpty(title);
        map.put("是否填写了标题", titleOK);
        map.put("图片张数", pickImageList.size());
        if (topics.size() > 0) {

            map.put("话题", topics.get(0).getTopicName());
        } else {
            map.put("话题", "无");
        }
        map.put("是否开启了分享", shareAuth);
    }

    /**
     * 初始化话题的点击事件
     */
    private void initTopic() {
        // A non-empty "topics" extra replaces whatever initChannelId loaded from the draft. An
        // absent or empty list keeps the draft topic. resetTopics runs either way so the topic row
        // matches the list.
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            ArrayList<Topic> resultTopics = extras.getParcelableArrayList("topics");
            if (resultTopics != null && resultTopics.size() > 0) {
                topics.clear();
                topics.addAll(resultTopics);
                LogUtil.d(TAG, "topics size " + topics.size());
            } else {
                LogUtil.d(TAG, "topics is null");
            }
        }
        resetTopics();
    }

    /**
     * 初始化标题和图片预览的点击事件
     */
    private void initListener() {
        // 发布按钮
        findViewById(R.id.title_right_btn).setOnClickListener(this);
        findViewById(R.id.ll_channel_create).setOnClickListener(this);
        // 返回布局的id
        findViewById(R.id.title_left_btn).setOnClickListener(this);
        // 点击gridview后的监听事件
        gridView.setOnItemClickListener(new GridItemClickListener(this));
        //初始化上传图片的,点击事件
        iv_create_image.setOnClickListener(this);
        et_create_card_title.addTextChangedListener(new TitleTextWatcher(this));
        // 图片适配器的回调
        gridImageAdapter.setListener(new CreateCardDeleteListener(this));
        et_create_card_content.addTextChangedListener(new ContentTextWatcher(this));
        // 设置新手引导的点击事件
        rel_guide_top.setOnClickListener(this);
        rel_guide_bottom.setOnClickListener(this);
        // 点击选择话题的线性布局
        findViewById(R.id.rel_create_topic).setOnClickListener(this);
    }


    public static final int REQUEST_FROM_CHANNELLIST = 10;

    /**
     * 跳转到创建句子页面
     *
     * @param activity     寄生的Activity
     * @param topic        初始时话题
     * @param request_code requestCode
     */
    public static Intent startCreateCardActivity(Context activity, Topic topic, int request_code) {
        // A null topic yields an empty "topics" list, which makes initTopic keep the draft topic.
        // Example: passing a Topic puts a one-item list under "topics" and the same Topic under
        // "topic"; the request code goes under "request".
        Intent intent = new Intent(activity, CreateCardActivity.class);
        Bundle bundle = new Bundle();
        ArrayList<Topic> topics = new ArrayList<Topic>();
        if (topic != null) {
            topics.add(topic);
        }
        bundle.putParcelableArrayList("topics", topics);
        bundle.putParcelable("topic", topic);
        intent.putExtras(bundle);
        intent.putExtra("request", request_code);
        return intent;
    }

    /**
     * The selected video, or null. It is set from the draft or from the video picker result, and
     * it is read by the grid, the draft, the publish rule and the request.
     */
    VideoInfo videoInfo;

    private String getTopicName(String str) {
        return "#" + str + "#";
    }

    /**
     * 调用话题接口的逻辑
     */
    private void getTopics() {
        // The fetched topics are delivered to TopicCallback.
        PhotoUploader.getInstance().requestTopics(0, 100, new TopicCallback(this));
    }

    /**
     * 改变话题,并显示话题列表或者隐藏话题列表
     */
    final void resetTopics() {
        LogUtil.d(TAG, "resetTopics size " + topics.size());
        // With no topic chosen, the row shows a grey hint and suggested topics are fetched. Once a
        // topic is chosen, the suggestion strip is hidden and the row shows only the first topic's
        // name in blue.
        if (topics.size() == 0) {
            tv_topic.setTextColor(getResources().getColor(R.color.c_97979a));
            tv_topic.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_topic_nochoose, 0, 0, 0);
            tv_topic.setText(getString(R.string.lesdo_record_choose_a_topic));
            // 未选择话题时,获取话题数据
            getTopics();
        } else {
            // 已选择话题时,隐藏话题列表
            hsvTopic.setVisibility(View.GONE);
            tv_topic.setTextColor(getResources().getColor(R.color.c_4ca6e9));
            tv_topic.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_topic_choose, 0, 0, 0);
            tv_topic.setText(topics.get(0).getTopicName());
        }

    }

    /**
     * 显示可选话题列表,每个话题一个可点击的标签
     */
    final void initChooseTopicView() {
        // Builds one tappable tag per suggested topic in choosedtopics. An empty list leaves the
        // strip as it was, without clearing or hiding it. The strip is rebuilt from scratch on
        // each call, so repeated calls do not stack tags.
        ArrayList<Topic> choosedtopics = this.choosedtopics;
        if (choosedtopics != null && choosedtopics.size() > 0) {
            hsvTopic.setVisibility(View.VISIBLE);
            llTopicContainer.removeAllViews();
            for (int i = 0; i < this.choosedtopics.size(); i++) {
                Topic topic = this.choosedtopics.get(i);
                // Each tag is 28dp tall with 12dp side padding and a 6dp gap to its right
                // neighbour; e.g. three tags get gaps after the first and second only.
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT, DeviceUtils.dip2px(this, 28));
                // 最后一个标签右侧不留间距
                if (i == this.choosedtopics.size() - 1) {
                    params.setMargins(0, 0, 0, 0);
                } else {
                    params.setMargins(0, 0, DeviceUtils.dip2px(this, 6), 0);
                }
                TextView topicView = new TextView(this);
                topicView.setGravity(Gravity.CENTER);
                topicView.setBackground(getResources().getDrawable(R.drawable.bg_topic_post));
                topicView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
                topicView.setTextColor(getResources().getColor(R.color.c_4ca6e9));
                topicView.setPadding(DeviceUtils.dip2px(this, 12), 0, DeviceUtils.dip2px(this, 12), 0);
                // Tags show the topic name with a leading "#" only, e.g. "#travel".
                SpannableString topicText = new SpannableString("#" + topic.getTopicName());
                topicView.setLayoutParams(params);
                topicView.setText(topicText);
                // TopicClickListener receives the tapped topic together with this activity.
                topicView.setOnClickListener(new TopicClickListener(this, topic));
                llTopicContainer.addView(topicView);
            }
        }
    }

    /**
     * 设置已选话题的名称
     */
    private void topicSpannableString(ArrayList<Topic> topics) {
        // Requires a non-empty list; the first topic's name is wrapped in "#" on both sides, e.g.
        // "#travel#".
        SpannableString topicText = new SpannableString("#" + topics.get(0).getTopicName() + "#");
        chosed_topic_name.setText(topicText);
        topicText.setSpan(new ForegroundColorSpan(ContextCompat.getColor(this, R.color.c_39D9AE)), 0, topicText.length(), 33);
    }

    /**
     * Looked up from the draft's channel id in initChannelId and passed to the result dialog in
     * showDialogByIsSucess.
     */
    private ChannelInfo channelInfo;
}
