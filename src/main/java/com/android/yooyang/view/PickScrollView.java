/*
 * Custom View that keeps its own copy of the strings, the selected index and a vertical drag
 * offset in pixels. onDraw paints up to seven rows around the selection, shifted by the offset,
 * and scales their size and alpha by distance from the centre line. onTouchEvent adds drag deltas
 * to the offset, moves the selection whenever the offset passes half a row, and resets the offset
 * on release, which is the snap. setData and setSelected also reset the offset. The listener is
 * called only from a touch release or cancel.
 */
package com.android.yooyang.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Vertical wheel picker over a list of strings. The selected entry is drawn large in the middle,
 * its neighbours smaller and fainter above and below. Dragging moves the list; on release it snaps
 * to the nearest entry and the onSelectListener is told the new selection.
 */
public class PickScrollView extends View {

    public interface onSelectListener {
        void onSelect(String pickers);
    }

    /**
     * Two rows on each side plus the selected one make five rows that share the view height.
     */
    private static final int SHOWN_EACH_SIDE = 2;

    private final List<String> data = new ArrayList<>();
    private int selectedIndex;
    /**
     * Offset applied to every drawn row; while dragging it stays within half a row of zero, and at
     * the two ends it is capped at half a row.
     */
    private float moveOffset;
    /**
     * Holds the Y of the previous touch event, not only of the down event, so each move adds only
     * the new delta.
     */
    private float lastDownY;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float maxTextSize;
    private float minTextSize;
    private onSelectListener selectListener;

    public PickScrollView(Context context) {
        super(context);
        init();
    }

    public PickScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public PickScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        maxTextSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 20, getResources().getDisplayMetrics());
        minTextSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14, getResources().getDisplayMetrics());
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setColor(Color.BLACK);
    }

    public void setData(List<String> list) {
        data.clear();
        if (list != null) {
            data.addAll(list);
        }
        // Keeps the old index when it still fits; index 7 with a new list of 5 becomes 4, and an
        // empty list gives 0.
        if (selectedIndex >= data.size()) {
            selectedIndex = data.isEmpty() ? 0 : data.size() - 1;
        }
        moveOffset = 0;
        invalidate();
    }

    /**
     * Selects the entry equal to the given string; an unknown string leaves the selection as it is.
     */
    public void setSelected(String selected) {
        int index = data.indexOf(selected);
        if (index >= 0) {
            selectedIndex = index;
            moveOffset = 0;
            invalidate();
        }
    }

    /**
     * The selected entry, or null while there is no data.
     */
    public String getSelect() {
        if (data.isEmpty()) {
            return null;
        }
        return data.get(selectedIndex);
    }

    public void setOnSelectListener(onSelectListener listener) {
        this.selectListener = listener;
    }

    private float itemHeight() {
        int h = getHeight();
        // Before layout the height is 0, so twice the large text size is used instead; a 500 px
        // view gives 100 px rows.
        return h > 0 ? h / (2f * SHOWN_EACH_SIDE + 1) : maxTextSize * 2;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (data.isEmpty()) {
            return;
        }
        float itemHeight = itemHeight();
        float centerY = getHeight() / 2f;
        // One extra row is drawn on each side so that rows sliding in from the edge appear while
        // dragging.
        for (int i = -SHOWN_EACH_SIDE - 1; i <= SHOWN_EACH_SIDE + 1; i++) {
            int index = selectedIndex + i;
            if (index < 0 || index >= data.size()) {
                continue;
            }
            float y = centerY + i * itemHeight + moveOffset;
            // Distance is measured in units of three rows and capped at 1; with 100 px rows and no
            // offset the row below is 100 px away, distance 1/3, so it is drawn at 18sp (20sp less
            // a third of the 6sp gap) with alpha about 187.
            float distance = Math.min(1f, Math.abs(y - centerY) / (itemHeight * (SHOWN_EACH_SIDE + 1)));
            float size = maxTextSize - (maxTextSize - minTextSize) * distance;
            paint.setTextSize(size);
            paint.setAlpha((int) (255 * (1f - 0.8f * distance)));
            Paint.FontMetrics fm = paint.getFontMetrics();
            // Ascent is negative, so subtracting half of ascent plus descent centres the glyphs
            // vertically on y.
            float baseline = y - (fm.ascent + fm.descent) / 2f;
            canvas.drawText(data.get(index), getWidth() / 2f, baseline, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (data.isEmpty()) {
            return super.onTouchEvent(event);
        }
        float itemHeight = itemHeight();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastDownY = event.getY();
                // Stops parents such as scroll views from taking over the vertical drag.
                getParent().requestDisallowInterceptTouchEvent(true);
                return true;
            case MotionEvent.ACTION_MOVE:
                moveOffset += event.getY() - lastDownY;
                lastDownY = event.getY();
                // Moving a whole item height down shows the previous entry, up the next one.
                while (moveOffset > itemHeight / 2 && selectedIndex > 0) {
                    selectedIndex--;
                    // Each step trades one row of offset for one index; with 100 px rows an offset
                    // of 130 becomes 30, with the previous entry selected.
                    moveOffset -= itemHeight;
                }
                while (moveOffset < -itemHeight / 2 && selectedIndex < data.size() - 1) {
                    selectedIndex++;
                    moveOffset += itemHeight;
                }
                // At the first entry the list may only be pulled down by half a row, and at the
                // last entry only up by half a row, so it cannot be dragged past its ends.
                if (selectedIndex == 0 && moveOffset > 0) {
                    moveOffset = Math.min(moveOffset, itemHeight / 2);
                }
                if (selectedIndex == data.size() - 1 && moveOffset < 0) {
                    moveOffset = Math.max(moveOffset, -itemHeight / 2);
                }
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // There is no animation: the offset jumps to 0, so the snap is immediate.
                moveOffset = 0;
                invalidate();
                getParent().requestDisallowInterceptTouchEvent(false);
                // The listener hears the selection on every release or cancel, even when the
                // selection did not change.
                if (selectListener != null) {
                    selectListener.onSelect(data.get(selectedIndex));
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }
}
