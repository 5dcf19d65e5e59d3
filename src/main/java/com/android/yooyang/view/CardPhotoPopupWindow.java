package com.android.yooyang.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.provider.MediaStore;
import android.view.View;

import com.android.yooyang.R;
import com.android.yooyang.util.DialogUtil;

/**
 * Bottom popup over a big card or user photo (layout popup_photo_other): report and cancel work as
 * in PhotoPopupWindow, while save stores the bitmap the screen already shows, handed in through
 * setBitmap, into the gallery.
 */
public class CardPhotoPopupWindow extends PhotoPopupWindow {

    private final Context context;
    private Bitmap bitmap;

    public CardPhotoPopupWindow(Context context, View view, int width, int height) {
        super(context, view, width, height);
        this.context = context;
    }

    @Override
    public void setBitmap(Bitmap bitmap) {
        super.setBitmap(bitmap);
        this.bitmap = bitmap;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.photo_save) {
            saveBitmap();
            dismiss();
            return;
        }
        super.onClick(v);
    }

    /** The bitmap stays in use by the screen, so it is not recycled here. */
    private void saveBitmap() {
        String saved = null;
        if (bitmap != null && !bitmap.isRecycled()) {
            saved = MediaStore.Images.Media.insertImage(context.getContentResolver(),
                    bitmap, "myPhoto", "");
        }
        if (saved != null) {
            DialogUtil.showShortToast(context, "保存图片成功");
        } else {
            DialogUtil.showShortToast(context, "保存图片失败");
        }
    }
}
