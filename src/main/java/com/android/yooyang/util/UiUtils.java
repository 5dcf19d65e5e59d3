/*
 * Static UI helpers. Inflating and plain activity launches use the application instance as their
 * context, result launches cast the given context to an Activity, and factories build rectangular
 * GradientDrawables. In the drawable factories, a corner radius of 0 is replaced by 5 and a stroke
 * width of 0 by 1.
 */
package com.android.yooyang.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;

import com.xabber.android.data.Application;

public class UiUtils {

    /**
     * Inflating with a null parent ignores the root element's layout_ attributes. The application
     * context means the view takes the application theme, not an activity's.
     */
    public static View inflateLayout(int layoutId){
      return  LayoutInflater.from(getAppContext()).inflate(layoutId,null);
    }

    /**
     * The cast is unchecked, so a wrong target type fails with ClassCastException where the caller
     * assigns the result.
     */
    public static <T extends View> T findView(View parent, int viewId) {
        return (T) parent.findViewById(viewId);
    }

    public static Context getAppContext(){
        return Application.getInstance();
    }

    /** Same as getAppContext. */
    public static Context getContext(){
        return getAppContext();
    }

    public static void startActivity2(Class<?> cls) {
        Intent intent = new Intent(getAppContext(), cls);
        // FLAG_ACTIVITY_NEW_TASK is required because the launch comes from the application
        // context, not from an Activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        getAppContext().startActivity(intent);
    }

    /**
     * context must be an Activity; any other Context fails the cast with ClassCastException.
     */
    public static void startActivityForResult3(Context context, Class<?> cls, int requestCode) {
        Intent intent = new Intent(context, cls);
        ((Activity) context).startActivityForResult(intent, requestCode);
    }

    public static void startActivityForResult2(Context context, Intent intent, int requestCode) {
        ((Activity) context).startActivityForResult(intent, requestCode);
    }

    /**
     * Passing radius 0 to the two-argument overload yields a filled rectangle with 5 px corners.
     */
    public static GradientDrawable createRoundDrawable(int color){
        return createRoundDrawable(0,color);
    }
    /**
     * Produces an outline only, a 1 px stroke with 5 px corners in the given color, because both
     * zeros are replaced by the defaults and no fill is set.
     */
    public static GradientDrawable createRoundDrawable2(int color){
        return createStrokeDrawable(0,0,color);
    }

    public static GradientDrawable createRoundDrawable(float cornerRadius, int solidColor){

        // setCornerRadius takes pixels. Since 0 is swapped for 5, callers cannot get square
        // corners through this method.
        if (cornerRadius==0){
            cornerRadius=5;
        }
        //创建一个 drawable
        GradientDrawable gradientDrawable = new GradientDrawable();
        //设置 矩形形状
        gradientDrawable.setShape(GradientDrawable.RECTANGLE);
        //设置 圆角
        gradientDrawable.setCornerRadius(cornerRadius);
        //设置 默认的背景颜色
        gradientDrawable.setColor(solidColor);

        return gradientDrawable;
    }

    /**
     * Only the stroke is set, so the inside stays unfilled. For example, (0, 0, color) becomes a 5
     * px radius with a 1 px stroke.
     */
    public static GradientDrawable createStrokeDrawable(float cornerRadius,int strokeWidth, int strokeColor){
        if (cornerRadius==0){
            cornerRadius=5;
        }
        if (strokeWidth==0){
            strokeWidth=1;
        }
        //创建一个 drawable
        GradientDrawable gradientDrawable = new GradientDrawable();
        //设置 矩形形状
        gradientDrawable.setShape(GradientDrawable.RECTANGLE);
        //设置 圆角
        gradientDrawable.setCornerRadius(cornerRadius);
        //设置 描边的粗细和颜色
        gradientDrawable.setStroke(strokeWidth, strokeColor);

        return gradientDrawable;
    }


}
