/*
 * Bottom popup menu for a photo the user owns, with buttons to save the image, delete it, switch
 * who may see it between everyone and friends only, or cancel. Before showing it, the caller
 * passes in the menu view, sets the photo id with setTargetID and its address with setPicUrl, and
 * sets its record with setCurrentItem. setCoverAction can hide the visibility button. onClick
 * turns a tap into a request built by RequestBuilder and sent by ApiClient, then dismisses the
 * popup without waiting for the reply. The HttpResponseHandler callbacks show toasts and may close
 * the screen, so context must be an Activity.
 */
package com.android.yooyang.view;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.PopupWindow;

import com.android.yooyang.R;
import com.android.yooyang.domain.AblumImage;
import com.android.yooyang.net.HttpResponseHandler;
import com.android.yooyang.util.ApiClient;
import com.android.yooyang.util.RequestBuilder;
import com.android.yooyang.util.DialogUtil;
import com.android.yooyang.util.ImageHelper;

import org.json.JSONException;

public class PhotoMainPopupWindow extends PopupWindow implements
		View.OnClickListener {

	// 设置为全部人都可以看见
	private static final String IMAGE_ACTION_ALL = "2";

	// 设置为朋友可以看见
	private static final String IMAGE_ACTION_FRIEND = "3";

	private final Context context;
	private Button photo_edit_save;
	private Button photo_edit_delete;
	private Button cancel;
	private Button photo_edit_friend;
	private Bitmap bitmap;

	/**
	 * Raw photo id as given by the caller; getOldPid trims it to the server id before each
	 * request.
	 */
	private String targetID;
	/**
	 * Image address handed to ImageHelper when save is tapped.
	 */
	private String picUrl;
	/**
	 * Record whose auth value sets the button label and the direction of the visibility switch; it
	 * stays null until setCurrentItem is called.
	 */
	private AblumImage item;

	/**
	 * The width and height given here are replaced in init by full width and content height.
	 */
	public PhotoMainPopupWindow(Context context, View view, int width, int hight) {
		super(view, width, hight);
		this.context = context;
		init(view);
	}

	public void setPicUrl(String picUrl) {
		this.picUrl = picUrl;
	}

	public void setTargetID(String id) {
		this.targetID = id;
	}

	/**
	 * A cover photo gets no visibility button; any other photo shows it.
	 */
	public void setCoverAction(boolean isCover) {
		if (isCover) {
			photo_edit_friend.setVisibility(View.GONE);
		} else {
			photo_edit_friend.setVisibility(View.VISIBLE);
		}

	}

	/**
	 * The layout must contain these four button ids, and all their taps go to onClick. The window
	 * is made focusable so it takes touch and key input while shown.
	 */
	private void init(View view) {
		photo_edit_save = (Button) view.findViewById(R.id.photo_edit_save);
		photo_edit_delete = (Button) view.findViewById(R.id.photo_edit_delete);
		photo_edit_friend = (Button) view.findViewById(R.id.photo_edit_friend);
        cancel = (Button) view.findViewById(R.id.cancel);
		photo_edit_save.setOnClickListener(this);
        photo_edit_delete.setOnClickListener(this);
        photo_edit_friend.setOnClickListener(this);
        cancel.setOnClickListener(this);

        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		this.setFocusable(true);
// 设置弹出窗体动画效果
        this.setAnimationStyle(R.style.AnimBottom);
// 设置弹出窗体的背景
        ColorDrawable colorDrawable = new ColorDrawable(0xb0000000);
        this.setBackgroundDrawable(colorDrawable);
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
        // Delete sends its request and dismisses at once; a null or empty targetID sends nothing.
        case R.id.photo_edit_delete:
            setPicDelete(targetID);
            dismiss();
            break;
        case R.id.photo_edit_friend:
            // Switches visibility: auth "3" (friends only) sends code 2 to open the photo to
            // everyone, and any other auth, such as "2", sends code 3. setCurrentItem must have
            // been called first, since item is read here.
            if (TextUtils.equals(item.getAuth(), "3")) {
                setPicAction(Integer.valueOf(IMAGE_ACTION_ALL), targetID);
            } else {
                setPicAction(Integer.valueOf(IMAGE_ACTION_FRIEND), targetID);
            }
            dismiss();
            // The screen is left by the server's answer, with RESULT_OK, as a delete leaves it.
            break;
        // Save downloads the image from picUrl through ImageHelper.
        case R.id.photo_edit_save:
            ImageHelper.INSTANCE.download(context, picUrl);
            dismiss();
            break;
        case R.id.cancel:
            dismiss();
            break;
        default:
            break;
        }

    }

    /**
     * The label names what a tap will do, the opposite of the current state: auth "3" offers
     * making it visible to all, anything else offers friends only.
     */
    public void setCurrentItem(AblumImage mCurrentItem) {
        this.item = mCurrentItem;
        if (TextUtils.equals(this.item.getAuth(), "3")) {
            photo_edit_friend.setText("设为全部人都可见");
        } else {
            photo_edit_friend.setText("设为仅好友可见");
        }
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    private void savePic(Bitmap bitmap) {
        if (bitmap != null) {
            MediaStore.Images.Media.insertImage(context.getContentResolver(),
                    bitmap, "myPhoto", "");
            if (context instanceof Activity) {
                ((Activity) context)
                        .sendBroadcast(new Intent(
                                Intent.ACTION_MEDIA_MOUNTED, Uri.parse("file://"
                                        + Environment
                                                .getExternalStorageDirectory())));
            }
            bitmap.recycle();
            DialogUtil.showShortToast(context, "保存图片成功");
        }
    }

    // 2：设为全部人都可见
    // 3：设为仅好友可见
    // 4：举报这张照片
    private void setPicAction(int tab, String pid) {

        // Sends the visibility code tab for the photo, using the id trimmed by getOldPid; a null
        // pid throws here before any request goes out.
        String oldPid = getOldPid(pid);
        String cmd = RequestBuilder.getInstance(context)
                .buildImageAuthRequest(String.valueOf(tab), oldPid);
        ApiClient.getInstance(context).sendCmd(cmd, ApiClient.updatePhotoUrl,
                new HttpResponseHandler(context) {

                    @Override
                    public void onFailure(Throwable error, String msg) {
                        super.onFailure(error, msg);
                        // A failed request only shows a toast, and the screen stays open.
                        DialogUtil.showShortToastRes(context, R.string.sign_false);
                    }

                    @Override
                    public void onSuccess(String response) {
                        super.onSuccess(response);
                        // Codes 2 and 3 show a toast and finish the Activity with RESULT_OK; code
                        // 4 and any other code leave the screen as it is.
                        switch (Integer.valueOf(tab)) {
                        case 2:
                        case 3:
                            DialogUtil.showShortToast(context, "修改成功");
                            ((Activity) context).setResult(Activity.RESULT_OK);
                            ((Activity) context).finish();
                            break;
                        case 4:
                            break;
                        default:
                            break;
                        }
                    }
                });
    }

    /**
     * Asks the server to delete the photo with the id trimmed by getOldPid, after returning early
     * when pid is null or empty.
     */
    private void setPicDelete(String pid) {
        if (TextUtils.isEmpty(pid))
            return;
        String oldPid = getOldPid(pid);
        String cmd = RequestBuilder.getInstance(context)
                .buildPicInfoRequest(oldPid);
        ApiClient.getInstance(context).sendCmd(cmd, ApiClient.deletePhotoUrl,
                new HttpResponseHandler(context) {

                    @Override
                    public void onFailure(Throwable error, String msg) {
                        super.onFailure(error, msg);
                        DialogUtil.showShortToastRes(context, R.string.sign_false);
                    }

                    @Override
                    public void onSuccess(String response) {
                        super.onSuccess(response);
                        Object resultObj;
                        try {
                            // The success toast needs the parsed reply to be the string "true",
                            // but setResult and finish run for any reply that parses; a
                            // JSONException skips both and leaves the screen open.
                            resultObj = RequestBuilder.getInstance(context)
                                    .parseResponse(response);
                            if (resultObj instanceof String) {
                                String result = (String) resultObj;
                                if (TextUtils.equals("true", result)) {
                                    DialogUtil.showShortToast(context, "删除成功");
                                }
                            }
                            ((Activity) context).setResult(Activity.RESULT_OK);
                            ((Activity) context).finish();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * Takes the part after the comma when pid has exactly one comma, otherwise the part before the
     * first comma, then cuts it at the first underscore. For example "a,b_7" gives "b", "x_1"
     * gives "x" and "a,b,c" gives "a". A null pid throws.
     */
    public String getOldPid(String pid) {
        String[] temp = pid.split(",");
        String newPid;
        if (temp.length == 2) {
            newPid = temp[1];
        } else {
            newPid = temp[0];
        }
        String[] temp2 = newPid.split("_");

        return temp2[0];
    }

    private boolean addBitmapToAlbum(Context context, Bitmap bitmap) {
    	String url = MediaStore.Images.Media.insertImage(context.getContentResolver(), bitmap, "", "");
		//url不为空，就保存图片成功，否则保存失败
		if(url == null){
			return false;
		}
		//得到图片的绝对路径
		String file_path = getFilePathByContentResolver(context, Uri.parse(url));
		if (file_path == null) {
			return false;
		}
		//添加到媒体库，指明拍摄日期、类型、方向和路径
		ContentResolver contentResolver = context.getContentResolver();
		ContentValues values = new ContentValues(4);
		values.put(MediaStore.Images.Media.DATE_TAKEN, System.currentTimeMillis());
		values.put(MediaStore.Images.Media.MIME_TYPE, "image/png");
		values.put(MediaStore.Images.Media.ORIENTATION, 0);
		values.put(MediaStore.Images.Media.DATA, file_path);
		contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
		
    	return true;
  }

    private String getFilePathByContentResolver(Context context, Uri uri) {
        Cursor c = ((Activity) context).managedQuery(uri, new String[] { MediaStore.Images.Media.DATA }, null,
                null, null);
        int columnIndex = c.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
        c.moveToFirst();
        return c.getString(columnIndex);
    }
}
