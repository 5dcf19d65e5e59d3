/*
 * Lets the user pick photos from the device's image store in a three-column grid and hands the
 * chosen paths back to the caller under "dataList" in a RESULT_OK intent. onCreate reads the limit
 * and labels from the launch intent, builds the views, wires the listeners and then prepares a
 * camera output URI. The current selection lives in selectedPaths, the same list instance the grid
 * adapter holds, so it is changed in place after setup; selectedViews ties each selected path to
 * its thumbnail in the bottom strip. Back, a camera result and a confirm from the preview screen
 * all leave through returnSelectedPaths.
 */
package com.android.yooyang.activity;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.yooyang.R;
import com.android.yooyang.adapter.FolderAdapter;
import com.android.yooyang.adapter.RecyclerSelectAdapter;
import com.android.yooyang.domain.FloderItem;
import com.android.yooyang.util.CommonUtil;
import com.android.yooyang.util.ImageLoader;
import com.android.yooyang.util.LogUtil;
import com.android.yooyang.utilcode.util.FileProviderUtils;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

public class AlbumRecActivity extends Activity {
    protected static final String TAG = AlbumRecActivity.class.getSimpleName();
    /**
     * REQUEST_BIG_IMAGE (6) is the request code for the preview screen, and onActivityResult also
     * accepts 6 as that screen's result code for "selection edited, stay here".
     */
    private static final int REQUEST_CAMERA = 5;
    private static final int REQUEST_BIG_IMAGE = 6;
    /**
     * Handed to the grid adapter in initViews, so its contents must be changed in place;
     * reassigning the field would leave the grid showing the old list.
     */
    final ArrayList<String> photoPaths = new ArrayList<>();
    /**
     * Maps a selected path to its thumbnail in the bottom strip, so removeSelectedImage can find
     * the view to detach.
     */
    private final HashMap<String, ImageView> selectedViews = new HashMap<>();
    private RecyclerView gridView;
    ProgressBar progressBar;
    RecyclerSelectAdapter gridAdapter;
    /**
     * Replaced with a fresh list in initIntentData before initViews gives it to the adapter; after
     * that it is only cleared, added to or removed from, keeping the adapter's reference valid.
     */
    ArrayList<String> selectedPaths = new ArrayList<>();
    private LinearLayout selectedImageLayout;
    private Button okButton;
    private TextView pickNumText;
    private HorizontalScrollView scrollView;
    /**
     * Left null when there is no SD card or the photo directory can't be created, and then a
     * camera result is ignored.
     */
    private Uri imageUri;
    RelativeLayout folderLayout;
    private ListView folderListView;
    Button dirButton;
    FolderAdapter folderAdapter;
    FloderItem currentFolder;
    private TextView titleText;
    private String title;
    private String completeText;
    /**
     * Upper bound read from the "size" extra, 0 when absent; shown as the denominator of the
     * counter, e.g. "2/9".
     */
    private int maxCount = 0;
    final ArrayList<FloderItem> folders = new ArrayList<>();
    /**
     * Groups photos by bucket name; queryImages adds to it without clearing it first.
     */
    HashMap<String, FloderItem> folderMap = new HashMap<>();

    @Override
    public void finish() {
        super.finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        LogUtil.debug(TAG, "onActivityResult requestCode=" + requestCode + ", resultCode=" + resultCode);
        // Camera success: append the captured file's path and return the whole selection right
        // away.
        if (Activity.RESULT_OK == resultCode && requestCode == REQUEST_CAMERA) {// 拍照成功后返回照片路径
            if (imageUri != null) {
                LogUtil.info(TAG, "imageUri.getPath()" + imageUri.getPath());
                File file = new File(imageUri.getPath());
                LogUtil.info(TAG, "file Path " + file.getAbsolutePath());
                selectedPaths.add(file.getAbsolutePath());
                returnSelectedPaths(selectedPaths);
                //要进行广播扫描否则图片不会出现在系统相册里面
                Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, imageUri);
                // finish() inside returnSelectedPaths only schedules the close, so this broadcast
                // still runs and lets the media scanner index the new photo.
                sendBroadcast(intent);
            }
        } else if (requestCode == REQUEST_BIG_IMAGE && resultCode == REQUEST_BIG_IMAGE) {
            if (null != data) {
                selectedPaths.clear();
                gridAdapter.notifyDataSetChanged();
                ArrayList<String> dataList = (ArrayList<String>) data.getExtras().getSerializable("dataList");
                selectedPaths.addAll(dataList);
                gridAdapter.notifyDataSetChanged();
                pickNumText.setText(selectedPaths.size() + "/" + maxCount);
            }
        } else if (requestCode == REQUEST_BIG_IMAGE && resultCode == 7) {//执行确认按钮
            if (null != data) {
                ArrayList<String> dataList = (ArrayList<String>) data.getExtras().getSerializable("dataList");
                selectedPaths.clear();
                selectedPaths.addAll(dataList);
                returnSelectedPaths(selectedPaths);
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        // Back does not cancel: the current selection is still returned with RESULT_OK.
        returnSelectedPaths(selectedPaths);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before setContentView adds content.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_album_re);
        // initIntentData must run first: initViews reads title and completeText and builds the
        // adapter over the selectedPaths list it creates; initListeners needs the buttons found by
        // initViews.
        initIntentData();
        initViews();
        initListeners();
        initImageUri();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(TAG);
        MobclickAgent.onPause(AlbumRecActivity.this);
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(TAG);
        MobclickAgent.onResume(AlbumRecActivity.this);
    }

    private void initViews() {
        titleText = (TextView) findViewById(R.id.title_text);
        titleText.setText(title);
        progressBar = (ProgressBar) findViewById(R.id.progressbar);
        progressBar.setVisibility(View.GONE);
        gridView = (RecyclerView) findViewById(R.id.myGrid);
        gridAdapter = new RecyclerSelectAdapter(this, photoPaths, selectedPaths);
        gridView.setLayoutManager(new GridLayoutManager(this, 3));
        gridView.setItemAnimator(new DefaultItemAnimator());
        gridView.setAdapter(gridAdapter);
        // Starts the album load task before the rest of the views are looked up.
        loadFolders();
        selectedImageLayout = (LinearLayout) findViewById(R.id.selected_image_layout);
        okButton = (Button) findViewById(R.id.ok_button);
        okButton.setText(completeText);
        pickNumText = (TextView) findViewById(R.id.tv_pick_num);
        scrollView = (HorizontalScrollView) findViewById(R.id.scrollview);
        // Needs selectedImageLayout and pickNumText from just above; because the selection starts
        // empty it only sets the counter, e.g. "0/9".
        addSelectedImages();
        folderLayout = (RelativeLayout) findViewById(R.id.rel_floders);
        folderListView = (ListView) findViewById(R.id.lv_floders);
        folderAdapter = new FolderAdapter(this, folders);
        folderListView.setAdapter(folderAdapter);
        dirButton = (Button) findViewById(R.id.dir_button);
    }

    private void initImageUri() {//获取拍照链接
        if (!CommonUtil.hasSdCard()) {
            LogUtil.info(TAG, "没有外部储存卡");
            return;
        }
        // Photos go under the storage root in young/photoimage, named by the current millisecond
        // time with a .jpg suffix.
        File outDir = new File(FileProviderUtils.getStorageRoot(),"/young/photoimage");
        // If the directory is missing and can't be made, imageUri stays null and camera results
        // are skipped.
        if (!outDir.exists() && !outDir.mkdirs()) {
            return;
        }
        File outFile = new File(outDir.getPath() + File.separator + System.currentTimeMillis() + ".jpg");
        //如果图片路径不存在
        if (!outFile.getParentFile().exists()) {
            outFile.getParentFile().mkdirs();//新建文件夹
        }
        // onActivityResult later turns this URI back into a file through imageUri.getPath().
        imageUri = FileProviderUtils.getUriForFile(this,outFile);
    }

    private void initListeners() {
        findViewById(R.id.title_back).setOnClickListener(new BackButtonClickListener(this));
        okButton.setOnClickListener(new OkClickListener2(this));
        dirButton.setOnClickListener(new AlbumRecClickListener2(this));
        folderLayout.setOnClickListener(new AlbumRecCloseListener(this));
        folderListView.setOnItemClickListener(new AlbumRecItemClickListener(this));
    }

    //给底部添加图片预览框
    private void addSelectedImages() {
        if (selectedPaths == null)
            return;
        // For each path: inflate a thumbnail, add it to the strip, record it in selectedViews for
        // later removal, load a 100x100 image with a placeholder, and give its click listener the
        // path.
        for (final String p : selectedPaths) {
            View v = LayoutInflater.from(this).inflate(R.layout.choose_imageview, selectedImageLayout, false);
            selectedImageLayout.addView(v);
            selectedViews.put(p, (ImageView) v);
            ImageLoader.getInstance(this).displayImage((ImageView) v, p, R.drawable.camera_default, 100, 100);
            v.setOnClickListener(new AlbumRecClickListener(this, p));
        }
        pickNumText.setText(selectedPaths.size() + "/" + maxCount);
    }

    //获取照片张数 标题,完成按钮文字
    private void initIntentData() {
        Intent intent = getIntent();
        maxCount = intent.getIntExtra("size", 0);
        title = intent.getStringExtra("title");
        // The extra key is spelled "complteText"; callers must use that exact key.
        completeText = intent.getStringExtra("complteText");
        if (TextUtils.isEmpty(completeText)) {
            completeText = "完成";
        }
        intent.getExtras();
        // The selection always starts empty, whatever the launch intent carries.
        selectedPaths = new ArrayList<>();
    }

    final ArrayList<String> queryImages() {
        ArrayList<String> result = new ArrayList<String>();
        try {
            Intent localIntent = new Intent("android.intent.action.PICK", MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            Uri data = localIntent.getData();
            // Asks the external image store for path, bucket name and display name, newest first
            // by DATE_TAKEN.
            Cursor localCursor = managedQuery(data, new String[]{
                    MediaStore.Images.Media.DATA,
                    MediaStore.Images.Media.BUCKET_DISPLAY_NAME,
                    MediaStore.Images.Media.DISPLAY_NAME}, null, null,
                    MediaStore.Images.Media.DATE_TAKEN + " DESC");
            while (localCursor.moveToNext()) {
                // Column 0 is the file path and column 1 is the bucket name, so folders are keyed
                // by bucket.
                String filePath = localCursor.getString(0);
                String fileName = localCursor.getString(1);
                // The first photo of a bucket creates its folder entry and later ones append; two
                // photos in one bucket give a single entry holding both.
                if (folderMap.containsKey(fileName)) {
                    folderMap.get(fileName).getPhotos().add(filePath);
                } else {
                    ArrayList<String> photos = new ArrayList<String>();
                    photos.add(filePath);
                    FloderItem folder = new FloderItem();
                    folder.setName(fileName);
                    folder.setPhotos(photos);
                    folderMap.put(fileName, folder);
                }
                // Every image is added to the result regardless of bucket, keeping the
                // newest-first order.
                result.add(new File(filePath).getAbsolutePath());// 添加到结果中
            }
        } catch (Exception ex) {

        }
        return result;
    }

    //异步 加载图片并替换
    private void loadFolders() {
        AlbumLoadTask loadTask = new AlbumLoadTask(this);
        loadTask.execute();
    }

    //跳转大图查看界面
    public void startBigImage(int position) {
        // Opens the preview with the selection, the limit and the tapped position; currentFolder
        // must be set before this is called.
        Intent intent = new Intent(this, BigImageShowTestActivity.class);
        Bundle bundle = new Bundle();
        bundle.putStringArrayList("dataList", selectedPaths);
        intent.putExtras(bundle);
        intent.putExtra("size", maxCount);
        intent.putExtra("current", position);
        // The "dir" extra is sent only for a real bucket, not for the all-images entry named
        // "所有图片".
        if (!TextUtils.equals(currentFolder.getName(), "所有图片")) {
            intent.putExtra("dir", currentFolder.getName());
        }
        startActivityForResult(intent, REQUEST_BIG_IMAGE);
    }

    boolean removeSelectedImage(String path) {
        // Returns false when the path is not selected, so the caller can tell nothing changed;
        // otherwise drops the thumbnail, the map entry and the path, and updates the counter, e.g.
        // "3/9" becomes "2/9".
        if (selectedPaths.contains(path)) {
            selectedImageLayout.removeView(selectedViews.get(path));
            selectedViews.remove(path);
            removeFromList(selectedPaths, path);
            pickNumText.setText(selectedPaths.size() + "/" + maxCount);
            return true;
        }
        return false;
    }

    private void removeFromList(ArrayList<String> list, String path) {
        // Removes only the first equal entry; breaking right away avoids stepping over the next
        // element after the shift.
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).equals(path)) {
                list.remove(i);
                break;
            }
        }
    }
    // 添加照片图片地址
    public String createPhotoPath() {
        // Builds the same timestamped path as initImageUri and creates the directory and an empty
        // file; the path is returned even when creation throws.
        String photoPath = FileProviderUtils.getStorageRoot().getAbsolutePath() + "/young/photoimage";
        String photoFullPath = photoPath + File.separator + System.currentTimeMillis() + ".jpg";
        LogUtil.info(TAG, "PhotoPath : " + photoPath + "PhotoFullPath" + photoFullPath);
        try {
            File fileReal = new File(photoFullPath);
            LogUtil.info(TAG, "file1");
            if (!fileReal.exists()) {
                File fileDir = new File(photoPath);
                if (!fileDir.exists()) {
                    fileDir.mkdirs();
                }
                LogUtil.info(TAG, "file2");
                fileReal.createNewFile();
            }
        } catch (IOException e) {
            e.printStackTrace();
            new RuntimeException();
        }
        return photoFullPath;
    }

    public String getPathFromIntent(Intent intent) {
        Uri uri_DCIM = null;
        String DCIMPath = "";
        // A null intent gives null; any other intent gives an empty string after the lookups and
        // logging below.
        if (intent != null) {
            if (intent.getData() != null) {
                uri_DCIM = intent.getData();
                // Resolves the picked URI to a file path by reading the DATA column of the newest
                // row by date_modified.
                Cursor cursor = getContentResolver().query(uri_DCIM, new String[]{MediaStore.Images.Media.DATA},
                        null, null, "date_modified desc");
                if (cursor.moveToNext()) {
                    DCIMPath = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA));
                }
                cursor.close();

            }
            LogUtil.info(TAG, "uri_DCIM ::" + uri_DCIM + "    DCIMPath" + DCIMPath);
            Bitmap bitmap;
            // The bitmap comes from the "data" extra when extras exist, otherwise it is decoded
            // from the resolved path; it is only used for logging.
            if (intent.getExtras() != null) {
                LogUtil.info(TAG, "intent.getExtras() != null");
                bitmap = (Bitmap) intent.getExtras().get("data");
            } else {
                bitmap = BitmapFactory.decodeFile(DCIMPath);
            }
            if (bitmap != null) {
                LogUtil.info(TAG, "bitmap size : " + bitmap.getByteCount());
            }

            String PhotoPath = FileProviderUtils.getStorageRoot().getAbsolutePath() + "/young/photoimage";
            String PhotoFullPath = PhotoPath + File.separator + System.currentTimeMillis() + ".jpg";
            LogUtil.info(TAG, "PhotoPath : " + PhotoPath + "PhotoFullPath" + PhotoFullPath);
            return "";
        } else {
            return null;
        }
    }

    /**
     * Packs the list under "dataList", sets RESULT_OK and closes the screen; callers read the
     * selection from that key.
     */
    public void returnSelectedPaths(ArrayList<String> list) {
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putStringArrayList("dataList", list);
        intent.putExtras(bundle);
        setResult(RESULT_OK, intent);
        finish();
    }
}
