/*
 * Pages through the images of one media bucket, or through all images when no bucket is named, and
 * lets the user mark images up to a limit before returning the picks to the caller. init reads the
 * limit, start index, bucket and current selection from the intent, attaches the pager adapter and
 * starts a background load for the bucket. initListner then wires the controls it looked up, so it
 * must follow init. The selection goes back under the same "dataList" key through serResultPic,
 * which back uses with code 6.
 */
package com.android.yooyang.activity;

import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.yooyang.R;
import com.android.yooyang.adapter.AlbumPagerAdapter;
import com.android.yooyang.util.LogUtil;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

public class BigImageShowTestActivity extends WhiteStatusBaseActivity {
	static final String TAG = BigImageShowTestActivity.class.getSimpleName();
	private TextView okButton;
	ViewPager viewPager;
	ImageView check;
	/**
	 * Largest number of images that may be selected; with the default 0, isSize is never true.
	 */
	int size;
	int currentIndex;
	private String dir;
	private ImageView iv_show_photo;
	private TextView tv_pick_num;

	public static final int RESULT_PHOTO_BIG_SHOW_BACK = 6;
	public static final int RESULT_PHOTO_BIG_SHOW_COMMONTE = 7;

	/**
	 * Paths shown by the pager; onCurPageSelected indexes into it, so it must hold the page passed
	 * in.
	 */
	final ArrayList<String> dataList = new ArrayList<String>();
	private final HashMap<String, ImageView> hashMap = new HashMap<String, ImageView>();
	ArrayList<String> selectedDataList = new ArrayList<String>();

	/**
	 * No duplicate check: the same path can be added twice, and the counter shows the list size
	 * including repeats.
	 */
	final void addPath(String blog) {
		selectedDataList.add(blog);
		tv_pick_num.setText(""+ selectedDataList.size());
	}

	private void init() {
		Intent intent = this.getIntent();
		size = intent.getIntExtra("size", 0);
		currentIndex = intent.getIntExtra("current", 0);
		dir=intent.getStringExtra("dir");
		// Replaces the list created at the field with the selection passed in; the counter below
		// needs tv_pick_num to be found first.
		selectedDataList= (ArrayList)intent.getExtras().getSerializable("dataList");
		check = (ImageView) findViewById(R.id.iv_check);
		tv_pick_num = (TextView) findViewById(R.id.tv_pick_num);
		okButton = (TextView) findViewById(R.id.ok_button);
		tv_pick_num.setText(""+ selectedDataList.size());
		viewPager = (ViewPager) findViewById(R.id.vp_show_images);
		albumPagerAdapter = new AlbumPagerAdapter(this, dataList,
				getLayoutInflater());
		viewPager.setAdapter(albumPagerAdapter);
		refreshData(dir);
	
		
	}

	private void initListner() {
		findViewById(R.id.img_left).setOnClickListener(new BigImageBackListener(this));
		viewPager.setOnPageChangeListener(new AlbumPageChangeListener(this));
		check.setOnClickListener(new BigImageCheckClickListener(this));
		okButton.setOnClickListener(new BigImageSendResultClickListener(this));
		
	}

	AlbumPagerAdapter albumPagerAdapter;

	final boolean isInSelectedDataList(final String path) {
		for (int i = 0; i < selectedDataList.size(); i++) {
			if (selectedDataList.get(i).equals(path)) {
				return true;
			}
		}
		return false;
	}

	final boolean isSize() {
		return selectedDataList.size() < size;
	}

	/**
	 * Builds the list of file paths for a bucket, newest first. An empty or null dir queries all
	 * images; otherwise the name is bound as the selection argument. The intent is built only to
	 * get the external images content URI back from getData. A null cursor gives an empty list,
	 * and an exception returns the paths read so far.
	 */
	final ArrayList<String> listAlldir(String dir) {
		ArrayList<String> list = new ArrayList<String>();
		LogUtil.log(TAG,"dir :"+dir);
		try {
			Intent intent = new Intent(Intent.ACTION_PICK,
					MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
			Uri mImageUri = intent.getData();
			String[] proj = { MediaStore.Images.Media.DATA };
			Cursor cursor ;
			if(TextUtils.isEmpty(dir)){
				cursor = managedQuery(mImageUri, 
						proj, // Which columns to return
						null, // WHERE clause; which rows to return (all rows)
						null, // WHERE clause selection arguments (none)
						MediaStore.Images.Media.DATE_TAKEN + " DESC"); // Order-by clause (newest first)

			}else{
				String selectClause="bucket_display_name = ? ";
				cursor = managedQuery(mImageUri, 
					proj, // Which columns to return
					selectClause, // WHERE clause; rows in the given bucket
					new String[]{dir}, // WHERE clause selection arguments
					MediaStore.Images.Media.DATE_TAKEN + " DESC"); // Order-by clause (newest first)
			}
			
			if (cursor != null)
				while (cursor.moveToNext()) {
					String path = cursor.getString(0);
					File file = new File(path);
					list.add(file.getAbsolutePath());
				}
		} catch (Exception e) {
			
		}
		return list;

	}

	private void refreshData(String dir) {
		new BigImageDirLoadTask(this).execute(dir);
	}
	
	
	/**
	 * Removes only the first equal entry, so a path added twice stays selected after one removal.
	 */
	private void removeOneData(ArrayList<String> list, String data){
		for( int i = 0 ; i < list.size(); i ++){
			if(list.get(i).equals(data)){
				list.remove(i);
				break;
			}
		}
	}
	final boolean removePath(String blog) {
		removeOneData(selectedDataList,blog);
		tv_pick_num.setText(""+ selectedDataList.size());
		return true;
	}

	@Override
	public void onBackPressed() {
        // Does not call super: back always returns the current selection with code 6 and finishes.
        serResultPic(RESULT_PHOTO_BIG_SHOW_BACK,selectedDataList);
	}

	/**
	 * Sets the check mark to show whether the page's path is selected and stores the page as
	 * currentIndex; i must be a valid index into dataList.
	 */
	public void onCurPageSelected(int i) {
		if (isInSelectedDataList(dataList.get(i))) {
			check.setImageResource(R.drawable.pick_pressed);
		} else {
			check.setImageResource(R.drawable.pick_normal);
		}
		currentIndex = i;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.image_pager_show);
		init();
		initListner();
	}

	@Override
	public void onPause() {
		super.onPause();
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
	 * Packs the list under "dataList", the key init reads, sets the given result code and closes
	 * the screen.
	 */
	public void serResultPic(int code,ArrayList<String> list){
		Intent intent = new Intent();  
        Bundle bundle = new Bundle();  
        bundle.putStringArrayList("dataList", list);  
        intent.putExtras(bundle);  
        setResult( code,intent);
        finish();
	}

}
