/*
 * Shows a screen for reporting another user: a single-choice list of reasons loaded from a string
 * array, a grid of up to three photos picked through AlbumActivity, and a confirm text in the
 * title bar. onCreate reads the target user id from the arguments set by newInstance and builds
 * both adapters over the fragment's own reasons and selectedPics lists, so the listener classes
 * and onActivityResult change those lists and then notify the adapters. Confirming needs a chosen
 * reason and at least one photo; the photos are uploaded with PhotoUploader, and
 * ReportSubmitCallback then calls reportUser with the returned ids.
 */
package com.android.yooyang.activity.fragment.friends;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.android.yooyang.R;
import com.android.yooyang.activity.AlbumActivity;
import com.android.yooyang.adapter.ChoiceAdapter;
import com.android.yooyang.adapter.UploadImageAdapter;
import com.android.yooyang.domain.Choice;
import com.android.yooyang.util.DialogUtil;
import com.android.yooyang.util.PhotoUploader;

import java.util.ArrayList;

public class ReportUserFragment extends Fragment implements View.OnClickListener {

    private static final String TAG = "ReportUserFragment";

    private GridView gridView;
    private ListView listView;
    private TextView title_next_text;
    /**
     * Package-visible so ReportSubmitCallback can pass it to reportUser; set in onCreate from the
     * arguments.
     */
    String targetUserId;
    private UploadImageAdapter gridImageAdapter;
    /**
     * Package-visible so ReasonItemClickListener can record the chosen reason; actionReportPics
     * treats a selected id of 0 as no reason chosen.
     */
    ChoiceAdapter singleChoiceListAdapter;
    /**
     * Shared with singleChoiceListAdapter and indexed by position in ReasonItemClickListener, so
     * it is refilled in place rather than replaced.
     */
    final ArrayList<Choice> reasons = new ArrayList<>();
    private final ArrayList<String> selectedPics = new ArrayList<>();

    /**
     * 从相册获取图片
     */
    public static final int REQUEST_PICK_IMAGE = 1;

    /**
     * 限制从相册获取相片最大数目
     */
    public static final int MAX_NUM = 3;

    public static final int RETURN_CLIP = 21;

    public static final String TARGET_USER_ID = "target_user_id";
    public static final String IS_NEED_ALERT = "isNeedAlert";

    private boolean isNeedAlert;

    private Activity mActivity = getActivity();

    /**
     * Stores the id in the arguments bundle, which onCreate reads back, so onCreate depends on
     * this bundle being set.
     */
    public static ReportUserFragment newInstance(String targetUserId) {
        ReportUserFragment fragment = new ReportUserFragment();
        Bundle args = new Bundle();
        args.putString(TARGET_USER_ID, targetUserId);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * 得到相册返回的图片 list 赋图
     * @param requestCode   状态码
     * @param resultCode    操作码
     * @param data  数据
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == REQUEST_PICK_IMAGE){
                // The album returns its whole selection under the same dataList key that pickImage
                // sends, so it replaces the current photos rather than adding to them.
                ArrayList<String> path = (ArrayList<String>) data.getExtras().getSerializable("dataList");
                if (path != null){
                    reflashPics(path);
                }
            }
        }
    }
    /**
     * Delegates to the host activity and does nothing while the fragment is detached.
     */
    public void onBackPressed() {
        if (getActivity() != null) {
            getActivity().onBackPressed();
        }
    }

    /**
     * 设置需要展示照片
     *
     * @param list 暂存图片
     */
    public void reflashPics(ArrayList<String> list) {
        // Cleared and refilled in place because gridImageAdapter keeps a reference to this list.
        selectedPics.clear();
        selectedPics.addAll(list);
        gridImageAdapter.notifyDataSetChanged();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        targetUserId = getArguments().getString(TARGET_USER_ID);
        gridImageAdapter = new UploadImageAdapter(getActivity(), selectedPics, MAX_NUM);
        singleChoiceListAdapter = new ChoiceAdapter(getActivity(), reasons);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_report_user, container, false);
        listView = (ListView) view.findViewById(R.id.choice_list);
        gridView = (GridView) view.findViewById(R.id.choice_grid);
        title_next_text = (TextView) view.findViewById(R.id.title_next_text);
        title_next_text.setText("确认");
        title_next_text.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        title_next_text.setTextColor(getActivity().getResources().getColor(R.color.c_ff6241));
        title_next_text.getPaint().setFakeBoldText(true);//加粗处理
        title_next_text.setVisibility(View.VISIBLE);
        view.findViewById(R.id.title_default_btn_layout).setVisibility(View.GONE);
        listView.setAdapter(singleChoiceListAdapter);
        gridView.setAdapter(gridImageAdapter);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Reasons are filled before listeners are attached, so the reason list holds its entries
        // before any tap can index it.
        initData();
        initListener(view);
    }

    private void initData() {
        String[] choices = getResources().getStringArray(R.array.report_user_reason);
        reasons.clear();
        reasons.addAll(Choice.changed4Choices(choices));
        singleChoiceListAdapter.notifyDataSetChanged();
    }

    private void initListener(View view) {
        listView.setOnItemClickListener(new ReasonItemClickListener(this));
        gridView.setOnItemClickListener(new ImagePickClickListener(this));
        gridImageAdapter.setSelectListener(new GridImageActionListener(this));
        view.findViewById(R.id.title_back_layout).setOnClickListener(this);
        title_next_text.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_back_layout:
                onBackPressed();
                break;
            case R.id.title_next_text:
                // 举报照片
                actionReportPics();
                break;
            default:
                break;
        }
    }

    /**
     * 选择举报原因并至少选择一张照片后才可以举报
     */
    private void actionReportPics() {
        // The reason check runs first, so with neither a reason nor a photo only the reason toast
        // appears.
        if (singleChoiceListAdapter.getSelectedId() == 0) {
            DialogUtil.showShortToast(getActivity().getApplicationContext(), "选择一个举报原因");
            return;
        }
        if (selectedPics.size()>0) {
            // The upload is started and the activity finished right away; the report itself is
            // submitted later from ReportSubmitCallback, not here.
            refreshData(selectedPics);
            DialogUtil.showShortToast(getActivity(), getString(R.string.report_toast));
            getActivity().finish();

        } else {
            DialogUtil.showShortToast(getActivity(), getActivity().getResources().getString(R.string.update_pic_tip));
        }
    }

    /**
     * The reason id is read from the adapter when the upload completes, not when confirm was
     * tapped.
     */
    final void reportUser(String targetUserId, ArrayList<String> reportImages, ArrayList<String> reportImageMd5s) {
        PhotoUploader.getInstance().submitReport(getActivity(), targetUserId, singleChoiceListAdapter.getSelectedId(), reportImages, reportImageMd5s);
    }

    private void refreshData(ArrayList<String> paths) {
        PhotoUploader.getInstance().sendImageList(getActivity(), paths, new ReportSubmitCallback(this));
    }

    public void pickImage() {
        Intent intent = new Intent(getActivity(), AlbumActivity.class);
        Bundle bundle = new Bundle();
        // Sends the current selection minus entries containing "default"; for example a.jpg and
        // default_add become just a.jpg.
        bundle.putStringArrayList("dataList", getIntentArrayList(selectedPics));
        intent.putExtras(bundle);
        // Caps the album selection at MAX_NUM, 3, the same limit given to the grid adapter.
        intent.putExtra("size", MAX_NUM);
        startActivityForResult(intent, REQUEST_PICK_IMAGE);
    }

    private ArrayList<String> getIntentArrayList(ArrayList<String> pics) {
        ArrayList<String> intentArrayList = new ArrayList<>();
        for (String pic : pics) {
            if (!pic.contains("default")) {
                intentArrayList.add(pic);
            }
        }
        return intentArrayList;
    }
}
