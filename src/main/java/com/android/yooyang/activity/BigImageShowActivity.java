/*
 * Shows one local image full screen and closes on tap. onCreate binds the photo view before init
 * reads the screen width and the "url" extra. showImage decodes only paths that look like local
 * storage, downsampling them to about the screen width; any other path leaves the view empty. Page
 * start and end are reported to the analytics agent on resume and pause.
 */
package com.android.yooyang.activity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.android.yooyang.R;
import com.android.yooyang.util.CommonUtil;
import com.android.yooyang.util.DialogUtil;
import com.umeng.analytics.MobclickAgent;

public class BigImageShowActivity extends BaseActivity implements View.OnClickListener {
	private int width;
	private static final String TAG = BigImageShowActivity.class.getSimpleName();
	private ImageView iv_show_photo;
	
	private Bitmap compressImageFromUri(String filePath) throws Exception
	{
		Bitmap instance = null;
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;// 节约内存
		// The bounds-only pass fills outWidth and outHeight, which choose the sample size below.
		Bitmap bitmap = BitmapFactory.decodeFile(filePath, options); // 此时返回的bitmap为null
		options.inJustDecodeBounds = false;

		// 缩放比。由于是固定比例缩放，只用高或者宽其中一个数据进行计算即可 
		int scale = 1;
		int width = options.outWidth;
		int height = options.outHeight;
		// A square image takes the second branch, so its side is scaled like a portrait height.
		if (width > height && width > this.width) {
			// The ratio is truncated: a 4000 by 3000 image on a 1080-wide screen gives 4000 / 1080
			// = 3.7, so scale 3, while an image no larger than the screen keeps scale 1.
			scale = (int) (width / (float)this.width);
		} else if (width <= height && height > this.width) {
			scale = (int) (options.outHeight / (float)this.width);
		}
		options.inSampleSize = scale > 0 ? scale : 1;
		options.inPreferredConfig = Bitmap.Config.ARGB_8888;
		// 配置内存不足时可清除资源
		options.inPurgeable = true;
		// 配置该bitmap的资源是否可被共享
		options.inInputShareable = true;
		instance = BitmapFactory.decodeFile(filePath, options);
		return instance;
	}

	private void init(){
	    width = CommonUtil.getScreenWidth(this);
	    String url = getIntent().getStringExtra("url");
	    Bitmap bitmap = null;
	    if (TextUtils.isEmpty(url)){
	        DialogUtil.showLongToast(getApplicationContext(),"");
        }else{
            bitmap = showImage(url);
            iv_show_photo.setImageBitmap(bitmap);
        }
    }
	
	private Bitmap showImage(String path)
	{
		try
		{
			// Matching is case-insensitive and by substring, so "/Storage/x.jpg" qualifies; any
			// other path, and any exception while decoding, yields null, which clears the view.
			if(path.toLowerCase().contains("sdcard")||path.toLowerCase().contains("storage"))
				return compressImageFromUri(path);
		} catch (Exception e) {
		} 
		return null;
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.image_show);
		iv_show_photo = (ImageView) findViewById(R.id.iv_show_photo);
		iv_show_photo.setOnClickListener(this);
		init();
	}

	@Override
	public void onPause()
	{
		super.onPause();
		MobclickAgent.onPageEnd(TAG);
		MobclickAgent.onPause(this);
	}

	@Override
	public void onResume()
	{
		super.onResume();
		MobclickAgent.onPageStart(TAG);
		MobclickAgent.onResume(this);
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.iv_show_photo:
			finish();
			break;
		}
	}
}
