/*
 * Builds its children in code: a vertical icon-and-label column centred in the frame, plus a dot
 * and a count badge pinned above it at the top end corner. Icons and label are read once from
 * layout attributes in the constructor, which ends in the normal state. check and normal swap the
 * icon and label colour and set the selected state. The dot is driven by two independent flags and
 * the badge by a count.
 */
package com.android.yooyang.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.yooyang.R;

/**
 * Bottom-bar tab: an icon (R.id.image) above a label, with a red dot and a red unread-count badge
 * at its top right. check shows the checked icon and dark label, normal the plain ones. Icons and
 * label come from the layout (app:uitNormalIcon, app:uitCheckedIcon, app:uitText).
 */
public class UpImageTextView extends FrameLayout {

    private static final int COLOR_NORMAL = 0xff666666;
    private static final int COLOR_CHECKED = 0xff333333;

    private final ImageView imageView;
    private final TextView textView;
    private final View noticeDot;
    private final TextView unreadView;
    private Drawable normalIcon;
    private Drawable checkedIcon;
    /**
     * Two flags let either notice source clear its own reason without hiding the dot the other
     * still needs.
     */
    private boolean notice;
    private boolean topicNotice;

    public UpImageTextView(Context context) {
        this(context, null);
    }

    public UpImageTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public UpImageTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = getResources().getDisplayMetrics().density;

        LinearLayout body = new LinearLayout(context);
        body.setOrientation(LinearLayout.VERTICAL);
        body.setGravity(Gravity.CENTER_HORIZONTAL);
        imageView = new ImageView(context);
        // A fixed id lets other code find the icon with findViewById.
        imageView.setId(R.id.image);
        // iconSizeDp is called from this constructor, so an override runs before its own class's
        // fields are set and must not depend on them; the base 24 dp is 48 px at density 2.
        int iconSize = (int) (iconSizeDp() * density);
        body.addView(imageView, new LinearLayout.LayoutParams(iconSize, iconSize));
        textView = new TextView(context);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
        textView.setGravity(Gravity.CENTER);
        body.addView(textView, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        LayoutParams bodyParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        bodyParams.gravity = Gravity.CENTER;
        int pad = (int) (6 * density);
        // Sets margins of 6 dp at the sides and 3 dp above and below; at density 2 that is 12 px
        // and 6 px.
        bodyParams.setMargins(pad, pad / 2, pad, pad / 2);
        addView(body, bodyParams);

        noticeDot = new View(context);
        GradientDrawable dot = new GradientDrawable();
        dot.setShape(GradientDrawable.OVAL);
        dot.setColor(0xffff3b30);
        noticeDot.setBackground(dot);
        int dotSize = (int) (8 * density);
        LayoutParams dotParams = new LayoutParams(dotSize, dotSize);
        // The dot and the badge share the same corner and overlap if both are shown.
        dotParams.gravity = Gravity.TOP | Gravity.END;
        addView(noticeDot, dotParams);
        // Both start hidden until a setter turns them on.
        noticeDot.setVisibility(GONE);

        unreadView = new TextView(context);
        unreadView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
        unreadView.setTextColor(0xffffffff);
        unreadView.setGravity(Gravity.CENTER);
        int badgePad = (int) (4 * density);
        unreadView.setPadding(badgePad, 0, badgePad, 0);
        unreadView.setMinWidth((int) (16 * density));
        GradientDrawable badge = new GradientDrawable();
        badge.setColor(0xffd32f2f);
        // A corner radius of half the 16 dp height rounds a one-digit badge into a circle and
        // stretches wider counts into a pill.
        badge.setCornerRadius(8 * density);
        unreadView.setBackground(badge);
        LayoutParams badgeParams = new LayoutParams(LayoutParams.WRAP_CONTENT, (int) (16 * density));
        badgeParams.gravity = Gravity.TOP | Gravity.END;
        addView(unreadView, badgeParams);
        unreadView.setVisibility(GONE);

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.UpImageTextView);
        normalIcon = a.getDrawable(R.styleable.UpImageTextView_uitNormalIcon);
        checkedIcon = a.getDrawable(R.styleable.UpImageTextView_uitCheckedIcon);
        CharSequence text = a.getText(R.styleable.UpImageTextView_uitText);
        // Returns the TypedArray to the pool once its values are read.
        a.recycle();
        // Without uitText the label is hidden, leaving the icon alone in the column.
        if (text == null) {
            textView.setVisibility(GONE);
        } else {
            textView.setText(text);
        }
        // Starts unselected, with the normal icon and the grey label.
        normal();
    }

    /**
     * Side of the icon in dp.
     */
    protected int iconSizeDp() {
        return 24;
    }

    public void check() {
        setSelected(true);
        // Falls back to the normal icon when no checked icon was given, so then only the label
        // colour changes.
        imageView.setImageDrawable(checkedIcon != null ? checkedIcon : normalIcon);
        textView.setTextColor(COLOR_CHECKED);
    }

    public void normal() {
        setSelected(false);
        // A null normal icon clears the image.
        imageView.setImageDrawable(normalIcon);
        textView.setTextColor(COLOR_NORMAL);
    }

    public void setNotice(boolean show) {
        notice = show;
        updateDot();
    }

    /**
     * A second reason for the same red dot (new topic posts): the dot shows while either this or
     * setNotice is on.
     */
    public void setTopicNotice(boolean show) {
        topicNotice = show;
        updateDot();
    }

    private void updateDot() {
        noticeDot.setVisibility(notice || topicNotice ? VISIBLE : GONE);
    }

    /**
     * The dot shows when num is above zero.
     */
    public void setNoticeByNum(int num) {
        // Goes through setNotice, so a count of zero still leaves the dot showing while
        // topicNotice is on.
        setNotice(num > 0);
    }

    /**
     * The badge shows num when it is above zero, "99+" from 100 on.
     */
    public void setUnReadNum(int num) {
        // A hidden badge keeps its old text, which the next positive count overwrites.
        if (num <= 0) {
            unreadView.setVisibility(GONE);
            return;
        }
        // 5 shows as "5", 99 as "99", and 100 or more as "99+".
        unreadView.setText(num > 99 ? "99+" : String.valueOf(num));
        unreadView.setVisibility(VISIBLE);
    }
}
