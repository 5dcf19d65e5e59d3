/*
 * Builds a GradientDrawable from styled XML attributes and installs it as the TextView's
 * background, so the widget can have a solid or gradient fill, a solid or dashed stroke, and
 * uniform or per-corner radii. Every constructor goes through initData, which reads the attributes
 * once into fields and configures the shared gradientDrawable. onTouchEvent and the public setters
 * then change that same drawable in place, rebuilding its colors from the stored fields, so those
 * fields decide what the normal look is restored to after a press.
 */
package com.android.yooyang.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.GradientDrawable.Orientation;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.TextView;

import com.android.yooyang.R;

/**
 * 描述: 自定义TextView
 */
public class CustomTextView extends TextView
{
    /** 填充颜色 */
    private int solidColor;
    /** 描边颜色 */
    private int stroke_Color;
    /** 渐变起始颜色 */
    private int gradientStartColor;
    /** 渐变结束颜色 */
    private int gradientEndColor;
    /** 触摸颜色 */
    private int touchColor;
    
    /** 描边线宽度 */
    private int stroke_Width;
    /** 虚线线段长度 */
    private int strokeDashWidth;
    /** 虚线间隔宽度 */
    private int strokeDashGap;
    /** 渐变方向角度 */
    private int gradientAngle;
    /** 圆角 */
    private int cornesRadius;
    
    /** 左上角圆角 */
    private int topLeftRadius;
    /** 右上角圆角 */
    private int topRightRadius;
    /** 左下角圆角 */
    private int bottomLeftRadius;
    /** 右下角圆角 */
    private int bottomRightRadius;
    
    /** 渐变圆半径 */
    private int gradientRadius;
    /** 是否分层 */
    private boolean gradientUseLevel;
    /** 渐变类型 */
    private int gradientType;
    /** 渐变方向 */
    private int gradientOrientation;
    /** 形状类型 */
    private int shapeType;
    
    /**用于设置shape*/
    private GradientDrawable gradientDrawable;

    /**
     * 
     * 构造方法
     * 
     * @param context
     * @param attrs
     * @param defStyle
     */
    public CustomTextView(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
        initData(context, attrs);
    }

    /**
     * 
     * 构造方法
     * 
     * @param context
     * @param attrs
     */
    public CustomTextView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        initData(context, attrs);
    }
    
    /**
     * 
     * 构造方法
     * @param context
     */
    public CustomTextView(Context context)
    {
        super(context);
        initData(context, null);
    }
    
    /**
     * Maps the integer orientation attribute to a GradientDrawable orientation; for example 3
     * gives LEFT_RIGHT, so gradientStartColor is drawn at the left edge, and any value outside 0
     * to 7 falls to the default branch.
     */
    private Orientation getOrientation(int type)
    {
        switch (type) 
        {
        case 0:
            return Orientation.BL_TR;
        case 1:
            return Orientation.BOTTOM_TOP;
        case 2:
            return Orientation.BR_TL;
        case 3:
            return Orientation.LEFT_RIGHT;
        case 4:
            return Orientation.RIGHT_LEFT;
        case 5:
            return Orientation.TL_BR;
        case 6:
            return Orientation.TOP_BOTTOM;
        case 7:
            return Orientation.TR_BL;
        default:
            return null;
        }
    }
    
    /**
     * 
      * 描述: 初始化数据
     *
     * @param context
     * @param attrs
     */
    private void initData(Context context, AttributeSet attrs)
    {
        // Attributes are read by their index in the styleable array, and each getter's second
        // argument is the value used when the attribute is absent, so a missing color or dimension
        // becomes 0.
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.Ya);
        solidColor = array.getColor(11, 0);
        stroke_Color = array.getColor(14, 0);
        gradientStartColor = array.getColor(7, 0);
        gradientEndColor = array.getColor(4, 0);
        touchColor = array.getColor(18, 0);
        
        cornesRadius = (int) array.getDimension(2, 0);
        topLeftRadius = (int) array.getDimension(16, 0);
        topRightRadius = (int) array.getDimension(17, 0);
        bottomLeftRadius = (int) array.getDimension(0, 0);
        bottomRightRadius = (int) array.getDimension(1, 0);
        
        stroke_Width = (int) array.getDimension(15, 0);
        strokeDashWidth = (int) array.getDimension(13, 0);
        strokeDashGap = (int) array.getDimension(12, 0);
        gradientAngle = (int) array.getDimension(3, 0);
        
        gradientRadius = (int) array.getDimension(6, 0);
        gradientUseLevel = array.getBoolean(9, false);
        // -1 marks an unset gradient type, orientation or shape; later steps test for it and leave
        // the drawable's own defaults in place.
        gradientType = array.getInt(8, -1);
        gradientOrientation = array.getInt(5, -1);
        shapeType = array.getInt(10, -1);
        
        gradientDrawable = new GradientDrawable();
        // The stroke is always set; with the default width of 0 no outline shows, and a dash width
        // of 0 gives a continuous line.
        gradientDrawable.setStroke(stroke_Width, stroke_Color, strokeDashWidth, strokeDashGap);  //设置描边
        // A configured orientation selects gradient mode with the start and end colors; otherwise
        // a single solid color is used, which is transparent when the fill color attribute is
        // missing.
        if (gradientOrientation != -1) 
        {
            gradientDrawable.setOrientation(getOrientation(gradientOrientation));   //设置渐变方向
            gradientDrawable.setColors(new int[] { gradientStartColor, gradientEndColor });  //设置渐变颜色组
        }
        else
        {
            gradientDrawable.setColor(solidColor);
        }
        if (shapeType != -1) 
        {
            gradientDrawable.setShape(shapeType); //设置形状
        }
        // Radii are skipped only for ovals; an unset shapeType of -1 is not OVAL, so the default
        // rectangle still gets corners, and a non-zero uniform radius wins over the four
        // per-corner values.
        if (shapeType != GradientDrawable.OVAL) 
        {
            if (cornesRadius != 0) 
            {
                gradientDrawable.setCornerRadius(cornesRadius);  //设置圆角
            }
            else
            {
                // setCornerRadii takes an x and y radius per corner in the order top-left,
                // top-right, bottom-right, bottom-left, so each value appears twice; topLeftRadius
                // 8 with the rest 0 gives {8,8,0,0,0,0,0,0}.
                gradientDrawable.setCornerRadii(new float[]{topLeftRadius, topLeftRadius, topRightRadius, topRightRadius, bottomRightRadius, bottomRightRadius, bottomLeftRadius, bottomLeftRadius});
            }
        }
        if (gradientUseLevel) 
        {
            gradientDrawable.setUseLevel(gradientUseLevel);  //设置使用分层
        }
        if (gradientType != -1) 
        {
            gradientDrawable.setGradientType(gradientType);  //设置渐变类型
        }
        gradientDrawable.setGradientRadius(gradientRadius);  //设置渐变半径
        setBackground(gradientDrawable);
    }
    
    @Override
    public boolean onTouchEvent(MotionEvent event)
    {
        // A press replaces any gradient with the single touchColor; a touchColor of 0, the default
        // when the attribute is absent, turns the press effect off.
        if (event.getAction() == MotionEvent.ACTION_DOWN) 
        {
            if (touchColor != 0) 
            {
                gradientDrawable.setColor(touchColor);
                setBackground(gradientDrawable);
                postInvalidate();
            }
        }
        else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) 
        {
            if (touchColor != 0) 
            {
                // Lift or cancel puts back the gradient colors, or the solid fill color.
                if (gradientOrientation != -1)
                {
                    gradientDrawable.setColors(new int[] { gradientStartColor, gradientEndColor });
                }
                else
                {
                    gradientDrawable.setColor(solidColor);
                }
                setBackground(gradientDrawable);
            }
        }
        // Delegating keeps TextView's normal click handling.
        return super.onTouchEvent(event);
    }
    
    /**
     * 
      * 描述: 设置渐变结束颜色
     *
     * @param color
     */
    public void setGradientEndColor(int color)
    {
        // Takes a color resource id, not a color value; setColors runs whether or not an
        // orientation was configured, so the drawable shows a gradient afterwards.
        gradientEndColor = this.getContext().getResources().getColor(color);
        gradientDrawable.setColors(new int[] { gradientStartColor, gradientEndColor });
        invalidate();
    }
    
    /**
     * 
      * 描述: 设置渐变起始颜色
     *
     * @param color
     */
    public void setGradientStartColor(int color)
    {
        gradientStartColor = this.getContext().getResources().getColor(color);
        gradientDrawable.setColors(new int[] { gradientStartColor, gradientEndColor });
        invalidate();
    }
    
    /**
     * 
      * 描述: 设置填充颜色
     *
     * @param color
     */
    public void setSolidColor(int color)
    {
        // Unlike the other setters this takes an already resolved color value; storing it means a
        // touch release restores it when no orientation is set.
        solidColor = color;
        gradientDrawable.setColor(solidColor);
        invalidate();
    }
    
    /**
     * 
      * 描述: 设置描边颜色
     *
     * @param color
     */
    public void setStroke_Color(int color)
    {
        // Resolves a color resource id and reapplies the stroke with the width and dash values
        // from initData, since setStroke needs all four together.
        stroke_Color = this.getContext().getResources().getColor(color);
        gradientDrawable.setStroke(stroke_Width, stroke_Color, strokeDashWidth, strokeDashGap);
        invalidate();
    }
}
