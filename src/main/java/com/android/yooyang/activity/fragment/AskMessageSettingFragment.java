/*
 * Fragment where the user sets a question ("ask message"). onViewCreated binds views, wires clicks
 * and requests the stored question, which AskMessageQueryCallback writes into the edit box.
 * Confirm saves the text through createAskMessage, and SaveAskCallback closes the activity after
 * the server replies; unchanged text just closes it, and empty text saves an empty question. The
 * random button fetches a question list that RandomAskLoadCallback puts into the box.
 */
package com.android.yooyang.activity.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.PagerAdapter;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.yooyang.R;
import com.android.yooyang.util.ApiClient;
import com.android.yooyang.util.RequestBuilder;
import com.android.yooyang.util.DialogUtil;
import com.android.yooyang.util.PhotoUploader;
import com.android.yooyang.util.UserSession;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

public class AskMessageSettingFragment extends Fragment implements View.OnClickListener {
    /**
     * Set only by AskMessageQueryCallback when a question is stored; it stays null otherwise, so
     * any non-empty text counts as changed because TextUtils.equals(null, "x") is false.
     */
    String oldAskContent;
    /**
     * Package-visible so the callback classes can fill it in.
     */
    EditText et_ask_message;
    private TextView tv_confirm;
    private ImageView iv_cancel;
    private TextView tv_random_ask;
    /**
     * The ids must exist in ask_message_setting_content; this must run before initListener, which
     * uses these fields.
     */
    private void initView(View v) {
        tv_confirm = (TextView) v.findViewById(R.id.tv_confirm);
        iv_cancel = (ImageView) v.findViewById(R.id.iv_cancel);
        et_ask_message = (EditText) v.findViewById(R.id.et_ask_message);
        tv_random_ask = (TextView) v.findViewById(R.id.tv_random_ask);
    }

    public static AskMessageSettingFragment newInstance() {
        AskMessageSettingFragment f = new AskMessageSettingFragment();
        return f;
    }

    private void initListener() {
        tv_confirm.setOnClickListener(this);
        iv_cancel.setOnClickListener(this);
        tv_random_ask.setOnClickListener(this);
    }

    private void initAskContent() {
        // The reply is asynchronous, so a stored question arriving late overwrites whatever is in
        // the box.
        PhotoUploader.getInstance().loadPicture(getActivity(), UserSession.getInstance(getActivity()).userId, new AskMessageQueryCallback(this));
    }

    //保存信息
    private void optionAsk() {
        String newContent = et_ask_message.getText().toString();
        // Empty text is saved as an empty question rather than rejected, and the early return
        // skips the analytics event.
        if (TextUtils.isEmpty(newContent)) {
            cacleAsk();
            return;
        }
        String eventLable;
        // Unchanged text sends no request and finishes with RESULT_OK and an Intent that has no
        // "content" extra; both branches log an event label.
        if (TextUtils.equals(oldAskContent, newContent)) {
            eventLable = "没有改动";
            // getActivity is null once the fragment is detached, so finishing is skipped then.
            if (getActivity() != null) {
                getActivity().setResult(Activity.RESULT_OK, new Intent());
                getActivity().finish();
            }
        } else {
            // The activity is finished later by SaveAskCallback, not here.
            createAskMessage(newContent);
            eventLable = "更改问问";
        }
        MobclickAgent.onEvent(getActivity(),getString(R.string.statistics_userinfo_action),eventLable);
    }

    private void cacleAsk() {
        createAskMessage("");
    }

    private void createAskMessage(String content) {
        // The content is also passed to the callback so it can be returned in the result Intent.
        String myQuestionCmd = RequestBuilder.getInstance(getActivity()).buildQuestionRequest(content);
        ApiClient.getInstance(getActivity()).sendCmd(myQuestionCmd, ApiClient.setQuestionUrl, new SaveAskCallback(this, getActivity(), content));
    }

    //随机一个问题
    private void getRandomAskMessage() {
        String randomAskCmd = RequestBuilder.getInstance(getActivity()).buildFunc20460Request();
        // The reply is handled by RandomAskLoadCallback, which picks one question from the
        // returned list.
        ApiClient.getInstance(getActivity()).sendCmd(randomAskCmd, ApiClient.questionsUrl, new RandomAskLoadCallback(this, getActivity()));
        MobclickAgent.onEvent(getActivity(), getString(R.string.statistics_chat_ask_random));
    }

    private void initGuidePager() {
    }

    /**
     * Pager adapter with one ImageView page per drawable id in imageResIds; getCount follows the
     * list size, so an empty list shows no pages.
     */
    class AskMessagePagerAdapter extends PagerAdapter {
        private final ArrayList<Integer> imageResIds = new ArrayList<>();

        public AskMessagePagerAdapter() {
        }

        @Override
        public int getCount() {
            return imageResIds.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object o) {
            // This holds because instantiateItem returns the page view itself as the key.
            return view == o;
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            View view = View.inflate(getActivity(), R.layout.single_image, null);
            ImageView iv_image = (ImageView) view.findViewById(R.id.iv_image_show);

            iv_image.setImageResource(imageResIds.get(position));
            // The page must be added to the container before it is returned.
            container.addView(view);

            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // The object is the view returned by instantiateItem.
            container.removeView((View) object);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_confirm:
                optionAsk();
                break;
            case R.id.iv_cancel:
                // Cancel shows a toast and returns RESULT_OK with no data, the same result code as
                // an unchanged save.
                DialogUtil.showLongToast(getActivity().getApplicationContext(), "去找别人发消息！看看TA们的问问！");
                getActivity().setResult(Activity.RESULT_OK);
                getActivity().finish();
                break;
            case R.id.tv_random_ask:
                getRandomAskMessage();
                break;
            default:
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflating with a null parent means the root's XML layout params are not applied.
        return inflater.inflate(R.layout.ask_message_setting_content, null);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Views must be bound before listeners are set and before the async lookup, whose callback
        // writes to et_ask_message.
        initView(view);
        initListener();
        initAskContent();
        initGuidePager();
    }
}
