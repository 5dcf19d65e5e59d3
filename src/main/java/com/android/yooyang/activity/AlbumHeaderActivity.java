/*
 * Lets the user pick one image and sends it through ClipPictureActivity before returning a path.
 * init binds GridImageAdapter over dataList, starts AlbumHeaderLoadTask and wires the folder list
 * over floderItems. listAlldir groups MediaStore images by folder into floderMap, as the
 * multi-select album does. onCreate prepares a camera target in imageUri unless one was saved. A
 * camera result is scanned and sent to the clip screen, and the clip result returns the path
 * derived from imageUri as "imageUrl" with RESULT_OK.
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
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.yooyang.R;
import com.android.yooyang.adapter.FolderAdapter;
import com.android.yooyang.adapter.GridImageAdapter;
import com.android.yooyang.domain.FloderItem;
import com.android.yooyang.util.CommonUtil;
import com.android.yooyang.util.Logger2;
import com.android.yooyang.utilcode.util.FileProviderUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

public class AlbumHeaderActivity extends WhiteStatusBaseActivity {
	protected static final String TAG = "AlbumHeaderActivity";
	private static final int RESULT_PHOTO_CAMERA = 5;
	/**
	 * Request code for the clip screen; only RESULT_OK results are handled for it.
	 */
	private static final int RESULT_CLIP = 6;
	/**
	 * Shared by the capture and the clip steps: it is handed to ClipPictureActivity and read again
	 * after RESULT_CLIP, so it is saved across recreation.
	 */
	Uri imageUri;
	final ArrayList<String> dataList = new ArrayList<>();
	private final HashMap<String, ImageView> hashMap = new HashMap<>();
	private ArrayList<String> selectedDataList = new ArrayList<>();
	private GridView gridView;
//	所有选择头像目录名
	FolderAdapter albumFloderListAdapter;
	ProgressBar progressBar;
	private TextView okButton;
	RelativeLayout rel_floders;
	private ListView lv_floders;
	GridImageAdapter gridImageAdapter;
	TextView dir_button;
	/**
	 * Last resolved image path; it is saved under "url" and restored in onCreate.
	 */
	String imageUrl;
	private String complteText;

	final ArrayList<FloderItem> floderItems = new ArrayList<FloderItem>();
	com.android.yooyang.domain.FloderItem currentFloderItem;
	HashMap<String, com.android.yooyang.domain.FloderItem> floderMap = new HashMap<>();

	/**
	 * complteText is never filled from the intent in this class, so the empty check below sets the
	 * default label.
	 */
	private void init() {
		progressBar = (ProgressBar) findViewById(R.id.progressbar);
		progressBar.setVisibility(View.GONE);
		gridView = (GridView) findViewById(R.id.myGrid);
		gridImageAdapter = new GridImageAdapter(this,dataList);
		gridView.setAdapter(gridImageAdapter);
		// The loader is started once the grid adapter is attached, before the folder views are
		// looked up.
		refreshData();
		rel_floders = (RelativeLayout) findViewById(R.id.rel_floders);
		lv_floders = (ListView) findViewById(R.id.lv_floders);
		albumFloderListAdapter = new FolderAdapter(this,floderItems);
		lv_floders.setAdapter(albumFloderListAdapter);
		dir_button = (TextView) findViewById(R.id.dir_button);
		okButton = (TextView) findViewById(R.id.ok_button);
//		进行裁剪显示完成
		if(TextUtils.isEmpty(complteText)){
			complteText = "完成";
		}
		okButton.setText(complteText);
		dir_button.setOnClickListener(new ShowFolderClickListener(this));
		rel_floders.setOnClickListener(new HideFolderClickListener2(this));
		lv_floders.setOnItemClickListener(new FolderItemClickListener2(this));
	}

	//调用相机获取图片
	final void initCachedValue() {
		if (!CommonUtil.isExternalStorageAvailable()) {
			return ;
		}
		File dir = new File(FileProviderUtils.getExternalDir() , "/young/photoimage");
		if (!dir.exists()) {
			if (!dir.mkdirs()) {
				return ;
			}
		}
        /**
         * 创建本地的照片地址
         */
		File newPic = new File(dir.getPath() + File.separator + System.currentTimeMillis() + ".jpg");
		if(!newPic.getParentFile().exists()){
			newPic.getParentFile().mkdirs();
		}
		imageUri =  FileProviderUtils.getUriForFile(this,newPic);
	}

	/**
	 * Runs after init because it uses gridView.
	 */
	private void initListener() {
		findViewById(R.id.back_bt).setOnClickListener(new BackClickListener3(this));
		gridView.setOnItemClickListener(new AlbumItemClickListener2(this));
	}

	/**
	 * Same grouping as the multi-select album: all external images newest first, each path added
	 * under its bucket name, and exceptions swallowed with the partial list returned.
	 */
	final ArrayList<String> listAlldir() {
		ArrayList<String> dirs = new ArrayList<>();
		try {
			Uri originalUri = null;
			Intent intent = new Intent(Intent.ACTION_PICK, originalUri);
			originalUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
			intent.setData(originalUri);
			Cursor cursor = managedQuery(originalUri, new String[]{MediaStore.Images.Media.DATA, MediaStore.Images.Media.BUCKET_DISPLAY_NAME, MediaStore.Images.Media.DISPLAY_NAME}, null, null, "datetaken DESC");//查询条件为空是查找所有
			while (cursor.moveToNext()) {
				String path = cursor.getString(0);
				String dir = cursor.getString(1);
				com.android.yooyang.domain.FloderItem floderItem;
				if (floderMap.containsKey(dir)) {
					floderItem = floderMap.get(dir);
					floderItem.getPhotos().add(path);
				} else {
					ArrayList<String> strings = new ArrayList<String>();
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


	private void refreshData() {
		new com.android.yooyang.activity.AlbumHeaderLoadTask(this).execute();

	}

	@Override
	public void finish() {
		super.finish();
	}

	@Override
	public void onBackPressed() {
		// Closes through finish without setting a result, so the caller gets the default
		// RESULT_CANCELED.
		finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_album_header);
		init();
		initListener();
		String imageuri = null;
        // A saved "imageuri" is restored as is; otherwise a fresh capture target is made. After
        // recreation the earlier target is kept rather than replaced.
        if(savedInstanceState != null){
			Logger2.debug( "imageUrl" + imageUrl);
			imageuri = savedInstanceState.getString("imageuri");
			imageUrl = savedInstanceState.getString("url");
			Logger2.debug( "imageUrl" + imageUrl);
		}
		if(TextUtils.isEmpty(imageuri)){
			initCachedValue();
		}else{
			imageUri = Uri.parse(imageuri);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		// These keys must match the ones onCreate reads back: "imageuri" and "url".
		if(imageUri != null){
			outState.putString("imageuri", imageUri.toString());
		}
		if(!TextUtils.isEmpty(imageUrl)){
			outState.putString("url",imageUrl);
		}

		super.onSaveInstanceState(outState);
	}

	/**
	 * Forwards the chosen path as "url", the capture target imageUri, and the caller's "isCrop"
	 * (false when missing) and "authType" extras.
	 */
	public void startClipActivity(String imgUrl) {
		Intent intent = new Intent(this, ClipPictureActivity.class);
		intent.putExtra("url",imgUrl);
		intent.putExtra("imageUri", imageUri);
		intent.putExtra("isCrop", getIntent().getBooleanExtra("isCrop", false));
		intent.putExtra("authType", getIntent().getStringExtra("authType"));
		startActivityForResult(intent, RESULT_CLIP);
	}

	@Override
	protected void onActivityResult(final int requestCode, final int resultCode, final android.content.Intent data) {
		// Any result other than RESULT_OK is passed straight to the superclass.
		if (Activity.RESULT_OK == resultCode) {
			if (requestCode == RESULT_PHOTO_CAMERA) {
				// Camera result: the media scanner is told about imageUri, imageUrl keeps the
				// absolute path, and the same path resolved from imageUri goes to the clip screen.
				if (imageUri != null) {

					File file = new File(CommonUtil.getPathFromUri(imageUri, "/young/photoimage"));
					sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, imageUri));
					imageUrl = file.getAbsolutePath();
					Logger2.debug("imageUrl : " + imageUrl);
					startClipActivity(CommonUtil.getPathFromUri(imageUri,"/young/photoimage"));
				}
			} else if (requestCode == RESULT_CLIP) {
                // 在头像页面只需要返回地址即可
				Logger2.debug("RESULT_CLIP " + imageUrl);
				// The path is recomputed from imageUri instead of being read from data, so the
				// result names whatever file imageUri points to.
				imageUrl = CommonUtil.getPathFromUri(imageUri, "/young/photoimage");
				Intent intent = new Intent();
				intent.putExtra("imageUrl",imageUrl);
				setResult(RESULT_OK, intent);

				finish();
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * Same lookup as the multi-select album: a MediaStore path for intent.getData(), then a bitmap
	 * from the "data" extra or that path. A non-null intent yields an empty string and a null
	 * intent yields null.
	 */
	public String getPicPath(Intent intent) {
		if (intent != null) {
			String DCIMPath = "";
			if (intent.getData() != null) {
				Uri uri_DCIM;
				uri_DCIM = intent.getData();
				Cursor cursor = getContentResolver().query(uri_DCIM, new String[]{MediaStore.Images.Media.DATA}, null, null, MediaStore.Images.Media.DATE_MODIFIED + " desc");
				if (cursor.moveToNext()) {
					DCIMPath = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA));
				} else {

					DCIMPath = "";
				}
				cursor.close();
			}
			Bitmap bitmap = null;
			if (intent.getExtras() != null) {
				bitmap = (Bitmap) intent.getExtras().get("data");
			} else {
				/**
				 * 这个路径为相机所拍摄的旧图片
				 */
				bitmap = BitmapFactory.decodeFile(DCIMPath);

			}
			String saveDir = FileProviderUtils.getExternalDir().getAbsolutePath() + "/young/photoimage";
			String PhotoFullPath = saveDir + File.separator + System.currentTimeMillis() + ".jpg";
			return "";
		} else {
			return null;
		}
	}

	private void initSelectImage() {}
}
