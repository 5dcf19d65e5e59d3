/*
 * Cuts the centred square from the source, then fills a circle on a new transparent ARGB bitmap
 * through a clamped bitmap shader, so only the circle keeps the picture. The intermediate bitmaps
 * are recycled, and only the new output is returned.
 */
package com.android.yooyang.view;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Shader;

import com.squareup.picasso.Transformation;

/**
 * Picasso transformation that cuts the largest centred circle out of the picture.
 */
public class CircleTransform implements Transformation {

    @Override
    public Bitmap transform(Bitmap source) {
        int size = Math.min(source.getWidth(), source.getHeight());
        int x = (source.getWidth() - size) / 2;
        int y = (source.getHeight() - size) / 2;
        Bitmap squared = Bitmap.createBitmap(source, x, y, size, size);
        // createBitmap may hand back the source itself when the square is the whole picture; the
        // source is then recycled later as squared, and not twice.
        if (squared != source) {
            source.recycle();
        }
        Bitmap output = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setShader(new BitmapShader(squared, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        float r = size / 2f;
        canvas.drawCircle(r, r, r, paint);
        squared.recycle();
        return output;
    }

    @Override
    public String key() {
        // Picasso uses this key to tell transformed results apart in its cache; the transformation
        // takes no settings, so one fixed key serves.
        return "circle";
    }
}
