/*
 * Builds the whole dialog in code from Builder values. The constructor makes the veil, the column,
 * the bubble and the item row once. setItems later refills only the bubble, and show() replays the
 * upward spring of the row's items. Item taps reach the listener with the item's index in
 * insertion order, and any tap that reaches the veil dismisses the dialog.
 */
package com.android.yooyang.rebound;

import android.animation.ObjectAnimator;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.OvershootInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

/**
 * The "double bubble" create menu of the main tabs: a full-screen dim layer with a row of menu
 * items at the bottom that spring up when shown, and a bubble above them with the popup items
 * set through setItems (a greeting, or the days since joining with the user's head picture).
 * A tap on an item goes to the MenuItemSelectListener; a tap elsewhere closes the menu.
 *
 * Built with MenuDialog.Builder: offsetX is the gap between items, offsetY the distance of the
 * row from the bottom and offsetZ the height the items spring up from, all in dp.
 */
public class MenuDialog extends Dialog {

    /**
     * This is the same list object as the Builder's. Row views are made from it only in the
     * constructor, so items added to the Builder after build() get no view.
     */
    private final List<MenuItem> menuItems;
    /**
     * The listener may be null. In that case item taps do nothing, and because the item view
     * consumes the tap, the dialog also stays open.
     */
    private final MenuItemSelectListener listener;
    private final int offsetX;
    private final int offsetY;
    private final int offsetZ;
    private final LinearLayout bubble;
    private final LinearLayout row;

    private MenuDialog(Builder builder) {
        // The translucent, title-less theme, together with the transparent window background and
        // MATCH_PARENT layout set below, lets the root veil cover the whole screen.
        super(builder.context, android.R.style.Theme_Translucent_NoTitleBar);
        this.menuItems = builder.items;
        this.listener = builder.listener;
        this.offsetX = builder.offsetX;
        this.offsetY = builder.offsetY;
        this.offsetZ = builder.offsetZ;

        Context context = builder.context;
        FrameLayout root = new FrameLayout(context);
        // The alpha of CC over white gives about 80% opaque white.
        root.setBackgroundColor(Color.parseColor("#CCFFFFFF"));
        // Only taps that no child consumes arrive here. The bubble, the column and the gaps
        // between items have no listener, so tapping them also closes the menu.
        root.setOnClickListener(v -> dismiss());

        LinearLayout column = new LinearLayout(context);
        column.setOrientation(LinearLayout.VERTICAL);
        column.setGravity(Gravity.CENTER_HORIZONTAL);
        FrameLayout.LayoutParams columnParams = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM);
        columnParams.bottomMargin = dp(offsetY);
        root.addView(column, columnParams);

        bubble = new LinearLayout(context);
        bubble.setOrientation(LinearLayout.VERTICAL);
        bubble.setPadding(dp(12), dp(8), dp(12), dp(8));
        LinearLayout.LayoutParams bubbleParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        bubbleParams.bottomMargin = dp(24);
        column.addView(bubble, bubbleParams);

        row = new LinearLayout(context);
        row.setOrientation(LinearLayout.HORIZONTAL);
        row.setGravity(Gravity.CENTER);
        column.addView(row, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // Index i is the item's position in Builder insertion order, and it is what the listener
        // receives.
        for (int i = 0; i < menuItems.size(); i++) {
            row.addView(createItemView(context, menuItems.get(i), i));
        }

        setContentView(root);
        Window window = getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        }
    }

    /**
     * The result is truncated toward zero. On a density of 2.75, dp(12) gives 33 px, and dp(5)
     * gives 13 (13.75 cut down).
     */
    private int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                getContext().getResources().getDisplayMetrics());
    }

    private View createItemView(Context context, MenuItem item, final int index) {
        LinearLayout itemView = new LinearLayout(context);
        itemView.setOrientation(LinearLayout.VERTICAL);
        itemView.setGravity(Gravity.CENTER_HORIZONTAL);
        ImageView icon = new ImageView(context);
        // A drawable takes priority over an image URL. With neither, the 56 dp icon slot stays
        // empty but keeps its space, so the titles stay aligned.
        if (item.getIcon() != null) {
            icon.setImageDrawable(item.getIcon());
        } else if (!TextUtils.isEmpty(item.getImageUrl())) {
            Glide.with(context).load(item.getImageUrl()).into(icon);
        }
        itemView.addView(icon, new LinearLayout.LayoutParams(dp(56), dp(56)));
        TextView title = new TextView(context);
        title.setText(item.getTitle());
        title.setGravity(Gravity.CENTER);
        itemView.addView(title, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Both sides get the margin. With offsetX 10, neighbouring items sit 20 dp apart.
        params.leftMargin = dp(offsetX);
        params.rightMargin = dp(offsetX);
        itemView.setLayoutParams(params);
        // The dialog is passed along with the index so the listener can dismiss it, because the
        // tap itself does not.
        itemView.setOnClickListener(v -> {
            if (listener != null) {
                listener.onMenuItemSelected(MenuDialog.this, index);
            }
        });
        return itemView;
    }

    /**
     * Replaces the lines of the bubble above the items.
     */
    public void setItems(List<PopupItem> items) {
        // The bubble is cleared first, so each call replaces the earlier lines instead of adding
        // to them.
        bubble.removeAllViews();
        Context context = getContext();
        for (PopupItem item : items) {
            LinearLayout line = new LinearLayout(context);
            line.setOrientation(LinearLayout.HORIZONTAL);
            line.setGravity(Gravity.CENTER_VERTICAL);
            ImageView image = new ImageView(context);
            // An image is added only when there is a drawable or a URL. Otherwise the line holds
            // just the text.
            if (item.getDrawable() != null) {
                image.setImageDrawable(item.getDrawable());
                line.addView(image, new LinearLayout.LayoutParams(dp(32), dp(32)));
            } else if (!TextUtils.isEmpty(item.getImageUrl())) {
                Glide.with(context).load(item.getImageUrl()).into(image);
                line.addView(image, new LinearLayout.LayoutParams(dp(32), dp(32)));
            }
            // made in the row's (the activity's) context, as the item words are: dark on the white veil
            TextView text = new TextView(row.getContext());
            text.setText(item.getText());
            text.setPadding(dp(8), 0, 0, 0);
            line.addView(text);
            bubble.addView(line);
        }
        // An empty list hides the bubble. Until setItems is first called, the bubble is visible
        // but empty and still takes up its padding and 24 dp margin.
        bubble.setVisibility(items.isEmpty() ? View.GONE : View.VISIBLE);
    }

    /**
     * Shows the menu; the items spring up from offsetZ one after the other.
     */
    @Override
    public void show() {
        // super.show() runs first so the views are attached before the animators start. Every call
        // replays the animation.
        super.show();
        for (int i = 0; i < row.getChildCount(); i++) {
            View child = row.getChildAt(i);
            // Each item starts offsetZ dp below its place and rises to 0. With offsetZ 0 it does
            // not move.
            ObjectAnimator animator = ObjectAnimator.ofFloat(child, "translationY", dp(offsetZ), 0f);
            animator.setInterpolator(new OvershootInterpolator(2f));
            animator.setDuration(400);
            // The start is staggered by 60 ms per index: the third item (i = 2) starts at 120 ms
            // and settles at 520 ms.
            animator.setStartDelay(60L * i);
            animator.start();
        }
    }

    public static class Builder {
        private Context context;
        private int offsetX;
        private int offsetY;
        private int offsetZ;
        private final List<MenuItem> items = new ArrayList<>();
        private MenuItemSelectListener listener;

        public Builder() {
        }

        public Builder setContext(Context context) {
            this.context = context;
            return this;
        }

        public Builder setOffsetX(int offsetX) {
            this.offsetX = offsetX;
            return this;
        }

        public Builder setOffsetY(int offsetY) {
            this.offsetY = offsetY;
            return this;
        }

        public Builder setOffsetZ(int offsetZ) {
            this.offsetZ = offsetZ;
            return this;
        }

        public Builder addItem(MenuItem item) {
            items.add(item);
            return this;
        }

        public Builder setListener(MenuItemSelectListener listener) {
            this.listener = listener;
            return this;
        }

        /** A context is required. */
        public MenuDialog build() {
            // The offsets default to 0 and the listener to null. Only a missing context is
            // refused, because the Dialog and every view need one.
            if (context == null) {
                throw new IllegalStateException("MenuDialog needs a context");
            }
            return new MenuDialog(this);
        }
    }
}
