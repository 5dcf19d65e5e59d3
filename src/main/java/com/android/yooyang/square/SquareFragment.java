/*
 * This fragment is the square tab. It shows a banner carousel fed by SquareService on top, a
 * four-entry section grid, and a grid of fixed topic shortcuts. onCreateView inflates the layout,
 * sets contentFL, and fills both grids from parallel arrays through SimpleAdapters. onViewCreated
 * then inflates the slider header, queues the service request with a SquareInfoCallback and adds
 * the header to contentFL, so it depends on onCreateView running first. initSliderLayout builds
 * one SquareBannerView per banner entry, and onSliderClick opens a screen chosen by the entry's
 * type. The package-private lists and helpers are what the grid click listeners use.
 */
package com.android.yooyang.square;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.SimpleAdapter;

import com.android.yooyang.R;
import com.android.yooyang.activity.CardInfoSupportEmojiActivity;
import com.android.yooyang.activity.ComVideoActivity;
import com.android.yooyang.activity.SingleShareHtmlWebActivity;
import com.android.yooyang.activity.SingleWebActivity;
import com.android.yooyang.activity.TopicActivity;
import com.android.yooyang.activity.TopicListActivity;
import com.android.yooyang.activity.VideoActivity;
import com.android.yooyang.activity.VideoTrailerActivity;
import com.android.yooyang.square.model.SquareInfo;
import com.android.yooyang.square.protocol.SquareService;
import com.android.yooyang.util.Logger2;
import com.android.yooyang.util.LogUtil;
import com.tiger.quicknews.wedget.viewimage.Animations.SliderLayout;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class SquareFragment extends Fragment implements com.tiger.quicknews.wedget.viewimage.SliderTypes.BaseSliderView.OnSliderClickListener {
    /**
     * This tag serves both as the log tag and as the page name reported to analytics in onResume
     * and onPause.
     */
    private static final String TAG = SquareFragment.class.getSimpleName();
    private GridView iv_up;
    private GridView iv_down;
    protected SliderLayout mSlider;
    /**
     * This is set in onCreateView. It is also handed to every banner slide as the container that
     * BannerImageLoadListener resizes.
     */
    FrameLayout contentFL;

    private ArrayList<SquareInfo.BannerListEntity> bannerInfos = new ArrayList<>();
    /**
     * initSliderLayout fills this map. Type 1 entries are keyed by postedSetId and type 2 entries
     * by URL; other types are not stored, and a repeated key overwrites the earlier entry.
     */
    private HashMap<String, SquareInfo.BannerListEntity> sliderItems = new HashMap<>();

    List<Map<String, Object>> data_list = new ArrayList<>();
    /**
     * SimpleAdapter binds the "text" value of each map to the tv_topic_item view.
     */
    String[] from = {"text"};
    int[] to = {R.id.tv_topic_item};
    /**
     * These arrays are parallel to topicNames by index. getData loops over topicNames.length, so
     * this array must be at least as long. The last entry pairs an empty id with the "more topics"
     * label.
     */
    private String[] topicIds = new String[]{"23", "10", "27", "38", "14", "16", ""};
    private String[] topicNames = new String[]{"八卦 · 姬影视", "情侣 · 秀恩爱", "萌宠 · 铲屎官", "活动 · 召集令", "科普", "出柜", "更多拉拉话题"};


    List<Map<String, Object>> data_list_up = new ArrayList<>();
    /**
     * Keys map to views in matching order. An iconRecomment of 0 leaves the badge view without an
     * image.
     */
    String[] upFrom = {"icon", "title", "des","iconRecomment"};
    int[] upTo = {R.id.iv_up_icon, R.id.tv_up_title, R.id.tv_up_des,R.id.iv_recomment};
    /**
     * Only positions 2 and 3 carry topic ids. UpPartClickListener handles positions 0 and 1
     * itself.
     */
    private String[] upPartIds = new String[]{"", "", "2", "13"};
    /**
     * The four up-part arrays are parallel. getUpPartData loops over this array's length and
     * indexes the others with it.
     */
    private int[] upPartIconIds = new int[]{R.drawable.ic_near, R.drawable.ic_recomment, R.drawable.ic_girl, R.drawable.ic_talk};
    private String[] upPartTitles = new String[]{"附近的帖", "精选推荐", "发帖就有女票", "什么都能版聊"};
    private String[] upPartDes = new String[]{"身边的TA在想什么", "最精彩的都在这里", "不来不是单身汪", "欢迎脑洞大开的你"};

    /**
     * 初始化显示Icon类型
     */
    private int initRecommentIconStatus(int position){
        // The badge shows only at position 1, and only while the "isShowRecomment" preference is
        // unset or true. UpPartClickListener sets it to false when that entry is clicked. This
        // needs an attached activity.
        if(position==1&&getActivity().getSharedPreferences("young", Context.MODE_PRIVATE).getBoolean("isShowRecomment",true)){
            return R.drawable.ic_square_recomment;
        }
        return 0;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // This runs here rather than in onCreateView's return path because initAdapter adds the
        // header to contentFL, which onCreateView has already assigned by now.
        initAdapter();
    }

    protected void initAdapter() {
        LayoutInflater mLayoutInflater = LayoutInflater.from(getActivity());
        View headView = mLayoutInflater.inflate(R.layout.match_slider_item, null);
        mSlider = (SliderLayout) headView.findViewById(R.id.slider);
        SquareService squareService = new SquareService();
        // The request is answered asynchronously by SquareInfoCallback, which is given this
        // fragment.
        squareService.enqueue(new SquareInfoCallback(this));
        // The header is attached at once, so the slider sits empty until banner data arrives.
        contentFL.addView(headView);
    }

    final void initSliderLayout(List<SquareInfo.BannerListEntity> datas) {
        LogUtil.log(TAG, "initSliderLayout");
        // If slides already exist, later calls do nothing, so repeated responses cannot duplicate
        // slides or reapply the settings below.
        if (mSlider.getSliderCount() > 0) {
            return;
        }
        for (int index = 0, len = datas.size(); index < len; index++) {
            SquareInfo.BannerListEntity entity = datas.get(index);
            SquareBannerView sliderView = new SquareBannerView(getActivity(), entity, contentFL);

            String coverPicId = entity.getCoverPicId();
            String coverPicIdMD5 = entity.getCoverPicIdMD5();
            JSONObject coverPicObj = new JSONObject();
            try {
                coverPicObj.put("coverPicId", coverPicId);
                coverPicObj.put("coverPicIdMD5", coverPicIdMD5);
            } catch (Exception e) {
                Logger2.error(e.toString());
            }
            /**
             * 监听广告点击
             */
            sliderView.setOnSliderClickListener(this);
            if (entity.getType() == 1) {
                sliderItems.put(entity.getPostedSetId(), entity);
            } else if (entity.getType() == 2) {
                sliderItems.put(entity.getUrl(), entity);
            }
            mSlider.addSlider(sliderView);
        }

        // The transformer and indicator are set only on the call that actually adds slides.
        mSlider.setPresetTransformer(SliderLayout.Transformer.Default);
        mSlider.setPresetIndicator(SliderLayout.PresetIndicators.Center_Bottom);
    }

    @Override
    public void onSliderClick(com.tiger.quicknews.wedget.viewimage.SliderTypes.BaseSliderView slider) {
        //判断跳转的目标界面
        if (slider instanceof SquareBannerView) {
            // Sliders of any other class are ignored, and no analytics event is sent for them.
            SquareInfo.BannerListEntity entity = ((SquareBannerView) slider).getEntity();
            int type = entity.getType();
            Logger2.debug("type" + type);
            // Types 1 to 8 each open a different screen. Any other type opens nothing but still
            // records the banner event below.
            switch (type) {
                case 1://跳转帖子
                    // For a post banner, only the posted-set id and the banner "from" string come
                    // from this entry; the remaining arguments are fixed.
                    String from = getActivity().getString(R.string.statistics_cardinfo_from_banner);
                    getActivity().startActivity(CardInfoSupportEmojiActivity.startCardInfo(
                            getActivity(), entity.getPostedSetId(), null
                            , null, null, null, from, 0, null, null
                            , true, false));
                    break;
                case 2://跳转外部链接
                    toLinkUrl(entity.getUrl());
                    break;
                case 3://精选话题
                    startTopicCardListActivity(entity.getTopicId());
                    break;
                case 4:
                    Intent intent = new Intent(getActivity(), VideoTrailerActivity.class);
                    intent.putExtra("from", getActivity().getString(R.string.statistics_cardinfo_from_essent_slider_banner));
                    getActivity().startActivity(intent);
                    break;
                case 5:
                    Intent intent1 = new Intent(getActivity(), VideoActivity.class);
                    intent1.putExtra("from", getActivity().getString(R.string.statistics_cardinfo_from_essent_slider_banner));
                    getActivity().startActivity(intent1);
                    break;
                case 6://跳转分享链接
                    Intent intent2 = new Intent(getActivity(), SingleShareHtmlWebActivity.class);
                    intent2.putExtra("url", entity.getUrl());
                    intent2.putExtra("isShare", entity.getIsShare());
                    // Unlike the other branches, this one passes "from" as the int 3 rather than a
                    // string.
                    intent2.putExtra("from", 3);
                    getActivity().startActivity(intent2);
                    break;
                case 7:
                    Intent activity = ComVideoActivity.startComVideoActivity(getActivity(),entity.getFilmId());
                    getActivity().startActivity(activity);
                    break;
                case 8:
                    getActivity().startActivity(TopicActivity.startTopicActivity(getActivity(), 0));
                    break;
            }
            // One event is recorded per SquareBannerView click, whatever its type.
            MobclickAgent.onEvent(getContext(), getString(R.string.statistics_square_banner));
        }
    }

    /**
     * Both banner type 3 and the grid click listeners call this. The topic id travels as a long
     * extra, tagged with the hot-topic "from" string.
     */
    final void startTopicCardListActivity(long topicId) {
        Intent intent = new Intent(getActivity(), TopicListActivity.class);
        intent.putExtra("topicId", topicId);
        intent.putExtra("from", getString(R.string.statistics_cardinfo_from_hottopic));
        startActivity(intent);
    }


    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(TAG);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(TAG);
    }

    public List<Map<String, Object>> getData() {
        // The shared data_list is cleared and rebuilt, so the list handed to the adapter is the
        // same object. Each map holds an "id" and a "text".
        data_list.clear();
        Map<String, Object> map;
        for (int i = 0; i < topicNames.length; i++) {
            map = new HashMap<String, Object>();
            map.put("id", topicIds[i]);
            map.put("text", topicNames[i]);
            data_list.add(map);
        }
        return data_list;
    }

    public List<Map<String, Object>> getUpPartData() {
        // data_list_up is rebuilt in place. UpPartClickListener reads the "id" at the clicked
        // position from this same list.
        data_list_up.clear();
        Map<String, Object> map;
        for (int i = 0; i < upPartIconIds.length; i++) {
            map = new HashMap<String, Object>();
            map.put("id", upPartIds[i]);
            map.put("icon", upPartIconIds[i]);
            map.put("title", upPartTitles[i]);
            map.put("des", upPartDes[i]);
            // The badge state is computed only when the list is built. A later click hides the
            // view directly instead of rebuilding the list.
            map.put("iconRecomment", initRecommentIconStatus(i));
            data_list_up.add(map);
        }
        return data_list_up;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        LayoutInflater mLayoutInflater = LayoutInflater.from(getActivity());
        // The view is inflated without a parent, so parent-dependent attributes on the layout root
        // are dropped.
        View mView = mLayoutInflater.inflate(R.layout.square_layout, null);
        iv_up = (GridView) mView.findViewById(R.id.gv_up);
        iv_down = (GridView) mView.findViewById(R.id.gv_down);

        contentFL = (FrameLayout) mView.findViewById(R.id.contentFrameLayout);

        SimpleAdapter sim_adapter_up = new SimpleAdapter(getActivity(), getUpPartData(),
                R.layout.square_up_part_item, upFrom, upTo);
        iv_up.setAdapter(sim_adapter_up);

        /***    set click listener     ***/
        iv_up.setOnItemClickListener(new UpPartClickListener(this));

        SimpleAdapter sim_adapter = new SimpleAdapter(getActivity(), getData(), R.layout.square_topic_item,
                from, to);

        iv_down.setAdapter(sim_adapter);
        // SquareItemClickListener receives this fragment to act on topic clicks.
        iv_down.setOnItemClickListener(new SquareItemClickListener(this));
        return mView;
    }

    public void toLinkUrl(String mUrl) {
        // This opens SingleWebActivity with the given URL as its "url" extra, and is used by type
        // 2 banners.
        Intent intent = new Intent(getActivity(), SingleWebActivity.class);
        intent.putExtra("url", mUrl);
        startActivity(intent);
    }
}
