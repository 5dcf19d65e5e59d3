/*
 * Blurs each picture Picasso passes through it, using RenderScript's intrinsic Gaussian blur, into
 * a new ARGB_8888 bitmap of the same size, and recycles the source. key() includes the radius so
 * that Picasso's cache keeps blurred results apart from others.
 */
package com.android.yooyang.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;

import com.squareup.picasso.Transformation;

/**
 * Picasso transformation that blurs the picture strongly (radius 25, the most RenderScript
 * allows), used for blurred backgrounds.
 */
public class BlurTransformation implements Transformation {

    private static final float RADIUS = 25f;

    private final Context context;

    public BlurTransformation(Context context) {
        // Keeps the application context so the transformation holds no reference to an activity.
        this.context = context.getApplicationContext();
    }

    @Override
    public Bitmap transform(Bitmap source) {
        Bitmap output = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        RenderScript rs = RenderScript.create(context);
        try {
            Allocation input = Allocation.createFromBitmap(rs, source);
            Allocation out = Allocation.createTyped(rs, input.getType());
            ScriptIntrinsicBlur blur = ScriptIntrinsicBlur.create(rs, Element.U8_4(rs));
            blur.setRadius(RADIUS);
            blur.setInput(input);
            blur.forEach(out);
            out.copyTo(output);
        } finally {
            // Done in finally so the RenderScript context is freed even when an allocation or the
            // blur throws.
            rs.destroy();
        }
        // Picasso expects a transformation that returns a new bitmap to recycle the source itself.
        source.recycle();
        return output;
    }

    @Override
    public String key() {
        return "blur(radius=" + RADIUS + ")";
    }
}
