/*
 * Lets the user pick several photos from the device's image store and return their paths. onCreate
 * reads the "size" value, title, done-button label and preselected "dataList" paths from the
 * launching intent, then init binds SelectImageAdapter2 to dataList and selectedDataList, starts
 * AlbumLoadTask2, and fills a horizontal strip with thumbnails of the current selection.
 * selectedDataList and hashMap (path to strip thumbnail) are shared state; removePath and
 * onActivityResult keep them in step with the strip and the count badge. listAlldir groups
 * MediaStore image paths into FloderItem entries by folder name. Results go back to the caller
 * through serResultPic as a "dataList" string list.
 */
package com.android.yooyang.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.yooyang.R;
import com.android.yooyang.adapter.FolderAdapter;
import com.android.yooyang.adapter.SelectImageAdapter2;
import com.android.yooyang.domain.FloderItem;
import com.android.yooyang.util.CommonUtil;
import com.android.yooyang.util.ImageLoader;
import com.android.yooyang.util.Logger2;
import com.android.yooyang.util.LogUtil;
import com.android.yooyang.utilcode.util.FileProviderUtils;
import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

public class AlbumActivity extends WhiteStatusBaseActivity{
    /**
     * Serves both as the log tag and as the page name reported to MobclickAgent in onResume and
     * onPause.
     */
    protected static final String TAG = AlbumActivity.class.getSimpleName();
    /**
     * Request code for a camera capture; onActivityResult acts on it only when the result is
     * RESULT_OK.
     */
    private static final int RESULT_PHOTO_CAMERA = 5;
    /**
     * Request code for BigImageShowTestActivity. Its result code is compared with this same value
     * (6) for an edited selection, and with 7 for a confirmed selection.
     */
    private static final int RESULT_PHOTO_BIG_SHOW = 6;
    /**
     * Target of a camera capture, created by initCachedValue; it survives recreation as a string
     * saved in onSaveInstanceState and parsed again in onCreate.
     */
    Uri imageUri;
    /**
     * Backing list of the grid adapter; the same instance goes to SelectImageAdapter2, so it is
     * filled in place and never reassigned.
     */
    final ArrayList<String> dataList = new ArrayList<>();
    /**
     * Maps each selected path to its thumbnail view in selectedImageLayout, so that removePath and
     * onActivityResult can detach exactly that view.
     */
    final HashMap<String, ImageView> hashMap = new HashMap<>();
    /**
     * Current selection. initValue replaces it with the intent's "dataList", which is null when
     * that key is absent; initSelectImage checks for that case.
     */
    ArrayList<String> selectedDataList = new ArrayList<>();
    private GridView gridView;
    //所有图片专辑适配器
    FolderAdapter albumFloderListAdapter;
    ProgressBar progressBar;
    private TextView okButton;
    RelativeLayout rel_floders;
    private ListView lv_floders;
    LinearLayout selectedImageLayout;
    HorizontalScrollView scrollview;
    SelectImageAdapter2 gridImageAdapter;
    TextView dir_button;
    private TextView tv_pick_num;
    private String complteText;
    private String title;
//    添加标题
    private TextView tv_title;
    /**
     * Folder entries shown in lv_floders; FolderAdapter holds this same instance.
     */
    final ArrayList<FloderItem> floderItems = new ArrayList<FloderItem>();
    /**
     * Folder whose photos are shown; pickImage dereferences it, so it must be set before any item
     * is opened.
     */
    com.android.yooyang.domain.FloderItem currentFloderItem;
//    floderItem的目录记录
    HashMap<String, com.android.yooyang.domain.FloderItem> floderMap = new HashMap<>();

    /**
     * Read from the "size" extra (0 when missing) and forwarded unchanged to the big-image viewer.
     */
    int size = 0;
    /**
     * Only builds the intent and does not start it. Preselected paths go into the extras bundle
     * under "dataList", which initValue reads back with getSerializable. No title or complteText
     * is set, so the default label applies and the title is empty.
     */
    public static Intent startAlbumActivity(Context ctx, int size, ArrayList<String> dataList) {
        Intent intent = new Intent(ctx, AlbumActivity.class);
        Bundle bundle = new Bundle();
        bundle.putStringArrayList("dataList", dataList);
        intent.putExtras(bundle);
        intent.putExtra("size", size);
        return intent;
    }
    private void initValue() {
//        初始化参数
        Intent intent = getIntent();
        size = intent.getIntExtra("size", 0);
        title = intent.getStringExtra("title");
        complteText = intent.getStringExtra("complteText");
        // A missing or empty done-button label falls back to the default text.
        if (TextUtils.isEmpty(complteText)) {
            complteText = "完成";
        }
        // The cast works because putStringArrayList stores an ArrayList.
        selectedDataList = (ArrayList<String>) intent.getExtras().getSerializable("dataList");
    }

    //所有图片
    private void init() {
//        初始化UI参数
//        添加标题
        tv_title = (TextView) findViewById(R.id.activity_title);
        tv_title.setText(title);
        progressBar = (ProgressBar) findViewById(R.id.progressbar);
        progressBar.setVisibility(View.GONE);
        gridView = (GridView) findViewById(R.id.myGrid);
        gridImageAdapter = new SelectImageAdapter2(this, dataList, selectedDataList);
        gridView.setAdapter(gridImageAdapter);
        // The loader receives this activity and is started once the grid adapter is attached,
        // before the strip, the folder list and dir_button are bound.
        refreshData();
        selectedImageLayout = (LinearLayout) findViewById(R.id.selected_image_layout);
        okButton = (TextView) findViewById(R.id.ok_button);
        okButton.setText(complteText);
        tv_pick_num = (TextView) findViewById(R.id.tv_pick_num);
        scrollview = (HorizontalScrollView) findViewById(R.id.scrollview);
//        初始化滑动的图片
        initSelectImage();

        rel_floders = (RelativeLayout) findViewById(R.id.rel_floders);
        lv_floders = (ListView) findViewById(R.id.lv_floders);
        // FolderAdapter wraps floderItems itself, so changes to that list appear once the adapter
        // is notified.
        albumFloderListAdapter = new FolderAdapter(this, floderItems);
        lv_floders.setAdapter(albumFloderListAdapter);
        dir_button = (TextView) findViewById(R.id.dir_button);
    }

//    创建目录
    //调用相机获取图片
    final void initCachedValue() {
        // Leaves imageUri unchanged in two cases: external storage is unavailable, or the photo
        // folder cannot be created.
        try {
            if (! CommonUtil.isExternalStorageAvailable()) {
                LogUtil.debug(TAG, "没有外部储存卡");
                return ;
            }
            File dir = new File(FileProviderUtils.getExternalDir(),"/young/photoimage");
            if (!dir.exists()) {
                if (!dir.mkdirs())
                    return ;
            }
            // The file name is the current time in milliseconds, for example 12345.jpg, which
            // keeps separate captures from colliding.
            File newPic = new File(dir.getPath() + File.separator + System.currentTimeMillis() + ".jpg");

            // The parent is dir, which exists by this point, so this branch normally does not run
            // and the image file is not created in advance.
            if(!newPic.getParentFile().exists()){
                newPic.getParentFile().mkdirs();
                newPic.createNewFile();
            }
            // imageUri wraps the file through FileProviderUtils; only createNewFile above can
            // throw the caught IOException.
            imageUri = FileProviderUtils.getUriForFile(this, newPic);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Removes only the first entry equal to path and then stops, so a duplicate of that path stays
     * in the list.
     */
    private void removeOneData(ArrayList<String> dataList, String path) {
        for (int i = 0; i < dataList.size(); i++) {
            if (dataList.get(i).equals(path)) {
                dataList.remove(i);
                return;
            }
        }
    }

    /**
     * Returns false and changes nothing when path is not selected. Otherwise it detaches the
     * thumbnail, drops the hashMap entry and the list entry, and refreshes the badge.
     */
    final boolean removePath(final String path) {
        if (selectedDataList.contains(path)) {
            selectedImageLayout.removeView((View) hashMap.get(path));
            hashMap.remove(path);
            removeOneData(selectedDataList, path);
            setSelectNum();
            return true;
        }
        return false;
    }

    @Override
    public void finish() {
        super.finish();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_album);
        // Restores the capture target that onSaveInstanceState stored as a string, so a result
        // arriving after recreation still finds imageUri.
        if (savedInstanceState != null) {
            String uri = savedInstanceState.getString("imageUri");
            if (!TextUtils.isEmpty(uri))
                imageUri = Uri.parse(uri);
            Logger2.debug(uri);
        }

        // initValue must run before init, which reads title, complteText and selectedDataList;
        // initListener needs the views and adapter that init creates.
        initValue();
        init();
        initListener();
    }

    /**
     * 初始化已经选择的图片
     */
    private void initSelectImage() {
        if (selectedDataList == null) {
            return;
        }
        // Each path gets its own inflated thumbnail appended to the strip. The view is recorded in
        // hashMap and given a click listener built with that path.
        for (String path : selectedDataList) {
            final View view = LayoutInflater.from(this).inflate(R.layout.choose_imageview, selectedImageLayout, false);
            selectedImageLayout.addView(view);
            hashMap.put(path, (ImageView) view);
            ImageLoader.with(this).display((ImageView) view, path, R.drawable.camera_default, 100, 100);
            view.setOnClickListener(new AlbumRemovePathClickListener(this, path));
        }
        // After a rebuild the badge matches the restored list.
        setSelectNum();
    }

    private void refreshData() {
        new AlbumLoadTask2(this).execute();
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Ends the page before pausing the session, which is the reverse of the order used in
        // onResume.
        MobclickAgent.onPageEnd(TAG);
        MobclickAgent.onPause(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(TAG);
        MobclickAgent.onResume(this);
    }


    @Override
    protected void onSaveInstanceState(Bundle outState) {
        if (imageUri != null) {
            // The whole URI string is stored. onCreate parses it back with Uri.parse.
            outState.putString("imageUri", imageUri.toString());
        }
        super.onSaveInstanceState(outState);
    }

    /**
     * Each control gets its own listener object constructed with this activity. Must run after
     * init, because it uses gridImageAdapter, okButton, gridView, dir_button, rel_floders and
     * lv_floders.
     */
    private void initListener() {
       findViewById(R.id.back_bt).setOnClickListener(new AlbumBackClickListener(this));
        findViewById(R.id.bottom_layout).setOnClickListener(new AlbumEmptyClickListener(this));

        gridImageAdapter.setOnItemCheckListener(new AlbumPhotoCheckListener(this));
        okButton.setOnClickListener(new AlbumOkClickListener(this));
        gridView.setOnItemClickListener(new AlbumItemClickListener(this));
        dir_button.setOnClickListener(new AlbumFolderOpenListener(this));
        rel_floders.setOnClickListener(new AlbumHideFolderClickListener(this));
        lv_floders.setOnItemClickListener(new AlbumFolderItemClickListener(this));
    }

    /**
     * Returns the absolute paths of all external images, newest first by datetaken. Each path is
     * also added to the FloderItem in floderMap keyed by its bucket name. The map is not reset
     * here, so a second call appends the same paths again.
     */
    final ArrayList<String> listAlldir() {
        //通过ContentResolver调用系统媒体搜索提供的MediaStore.Images.Media.EXTERNA_CONTENT_URI
        //这个URI可以取出系统中所有照片的信息，其中包括路径、文件名、拍照时间、图片宽和高等。
        //然后保存到ArrayList里返回。

        ArrayList<String> dirs = new ArrayList<>();
        // Any exception, such as a null cursor, is swallowed, and the paths gathered up to that
        // point are returned.
        try {
            Uri originalUri = null;
            Intent intent = new Intent(Intent.ACTION_PICK, originalUri);
            originalUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
            intent.setData(originalUri);
            // The cursor comes from managedQuery, so the activity manages it and it is not closed
            // here. Indexes 0 and 1 below follow this projection's order: file path, then bucket
            // name.
            Cursor cursor = managedQuery(originalUri, new String[]{MediaStore.Images.Media.DATA, MediaStore.Images.Media.BUCKET_DISPLAY_NAME, MediaStore.Images.Media.DISPLAY_NAME}, null, null, "datetaken DESC");//查询条件为空是查找所有

            while (cursor.moveToNext()) {
                String path = cursor.getString(0);
//                专辑名称
                String dir = cursor.getString(1);//获取image所在的文件夹名
                com.android.yooyang.domain.FloderItem floderItem;
                // Example: a.jpg then b.jpg in bucket Camera produce one FloderItem named Camera
                // with photos [a.jpg, b.jpg], in query order.
                if (floderMap.containsKey(dir)) {
                    floderItem = floderMap.get(dir);
                    floderItem.getPhotos().add(path);
                } else {
                    ArrayList<String> strings = new ArrayList<>();
                    strings.add(path);
                    floderItem = new com.android.yooyang.domain.FloderItem();
                    floderItem.setName(dir);
                    floderItem.setPhotos(strings);
                    floderMap.put(dir, floderItem);
                }
                dirs.add(new File(path).getAbsolutePath());
            }
        } catch (Exception e) {
        }
        return dirs;
    }


    /**
     * Hides the badge when nothing is selected; otherwise it shows the count with a 250 ms
     * zoom-in.
     */
    public void setSelectNum() {

        int num = selectedDataList.size();
        if (num == 0) {
            tv_pick_num.setVisibility(View.GONE);
        } else {
            // Concatenating with an empty string passes text, so setText does not treat the int as
            // a resource id.
            tv_pick_num.setText(num + "");
            tv_pick_num.setVisibility(View.VISIBLE);
            YoYo.with(Techniques.ZoomIn)
                    .duration(250)
                    .playOn(tv_pick_num);
        }
    }

    /**
     * Opens the viewer on the current selection with "current" set to position. The folder name
     * goes as "dir" unless the current folder is the all-pictures entry. The answer comes back
     * under RESULT_PHOTO_BIG_SHOW.
     */
    public void pickImage(final int position) {
        Intent intent = new Intent(this, BigImageShowTestActivity.class);
        Bundle bundle = new Bundle();
        bundle.putStringArrayList("dataList", selectedDataList);
        intent.putExtras(bundle);
        intent.putExtra("size", size);
        intent.putExtra("current", position);
        if (!TextUtils.equals(currentFloderItem.getName(), "所有图片")) {
            intent.putExtra("dir", currentFloderItem.getName());
        }
        startActivityForResult(intent, RESULT_PHOTO_BIG_SHOW);
    }

    //返回结果到回话框
    public void serResultPic(ArrayList<String> selectedDataList2) {
        Logger2.debug(selectedDataList2.toString());
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putStringArrayList("dataList", selectedDataList2);
        intent.putExtras(bundle);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        LogUtil.info(TAG, "onActivityResult requestCode=" + requestCode + ", resultCode=" + resultCode);
        // Camera result: the path is resolved from imageUri relative to the photo folder and
        // appended to the selection, and the whole selection is returned. The scan broadcast after
        // finish still runs, because finish only schedules the close.
        if (Activity.RESULT_OK == resultCode && requestCode == RESULT_PHOTO_CAMERA) {
            if (imageUri != null) {

//                    处理文件图片地址显示
                LogUtil.debug(TAG, "imageUri.getPath()" + imageUri.getPath());
                String imageUrl = CommonUtil.getPathFromUri(imageUri, "/young/photoimage");
                selectedDataList.add(imageUrl);
                serResultPic(selectedDataList);
                sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, imageUri));
            }
        } else if (requestCode == RESULT_PHOTO_BIG_SHOW && resultCode == RESULT_PHOTO_BIG_SHOW) {
            if (data != null) {
                selectedDataList.clear();
                gridImageAdapter.notifyDataSetChanged();

                ArrayList<String> bigShowDataList = (ArrayList<String>) data.getExtras().getSerializable("dataList");

                // hashMap lists the strip views to detach. Clearing it first would leave old
                // thumbnails in the layout next to the ones initSelectImage inflates.
                for (ImageView thumb : hashMap.values()) {
                    selectedImageLayout.removeView(thumb);
                }
                hashMap.clear();
                selectedDataList.addAll(bigShowDataList);
                gridImageAdapter.notifyDataSetChanged();
                initSelectImage();
            }
        } else if (requestCode == RESULT_PHOTO_BIG_SHOW && resultCode == 7) {

            // Result code 7: the viewer's list replaces the selection and goes back to the caller
            // at once.
            if (data != null) {
                ArrayList<String> bigShowDataList = (ArrayList<String>) data.getExtras().getSerializable("dataList");
                selectedDataList.clear();
                selectedDataList.addAll(bigShowDataList);
                serResultPic(selectedDataList);
            }

        }
        // The superclass is called after this class's handling, whatever the codes.
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 获取相册存放图片的路径
     */
    public String getPicPath() {

        String saveDir = FileProviderUtils.getExternalDir().getAbsolutePath() + "/young/photoimage";
        String PhotoFullPath = saveDir + File.separator + System.currentTimeMillis() + ".jpg";
        LogUtil.debug(TAG, "PhotoPath : " + saveDir + "PhotoFullPath" + PhotoFullPath);
        try {
            File file = new File(PhotoFullPath);
            LogUtil.debug(TAG, "file1");
            if (!file.exists()) {
                File dir = new File(saveDir);// 新建文件
                if (!dir.exists()) {
                    dir.mkdirs();
                }

                LogUtil.debug(TAG, "file2");
                file.createNewFile();
            }
        } catch (IOException e) {
            e.printStackTrace();
            new RuntimeException();
        }
        return PhotoFullPath;
    }

    /**
     * 用于接收相机 获取图片
     */
    public String getPicPath(Intent intent) {
        if (intent != null) {
//            获取相机拍照的地址
            String DCIMPath = "";
            Uri uri_DCIM = null;
            if (intent.getData() != null) {
                uri_DCIM = intent.getData();
                Cursor cursor = getContentResolver().query(uri_DCIM, new String[]{MediaStore.Images.Media.DATA}, null, null, MediaStore.Images.Media.DATE_MODIFIED + " desc");
                if (cursor.moveToNext()) {
                    DCIMPath = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA));
                } else {
                    DCIMPath = "";
                }
                cursor.close();
            }
            LogUtil.debug(TAG, "uri_DCIM ::" + uri_DCIM + "    DCIMPath" + DCIMPath);

//            获取点击的拍照图
            Bitmap bitmap = null;
            if(intent.getExtras() != null) {
                LogUtil.debug(TAG, "intent.getExtras() != null");
//                    这就是回调的数据
                bitmap = (Bitmap) intent.getExtras().get("data");
            } else {
                /**
                 * 这个路径为相机所拍摄的旧图片
                 */
                bitmap = BitmapFactory.decodeFile(DCIMPath);

            }
            LogUtil.debug(TAG, "bitmap size : " + bitmap.getByteCount());
            String saveDir = FileProviderUtils.getExternalDir().getAbsolutePath() + "/young/photoimage";

            String PhotoFullPath = saveDir + File.separator + System.currentTimeMillis() + ".jpg";
            LogUtil.debug(TAG, "PhotoPath : " + saveDir + "PhotoFullPath" + PhotoFullPath);

            return "";
        } else {
            return  null;
        }
    }

}
