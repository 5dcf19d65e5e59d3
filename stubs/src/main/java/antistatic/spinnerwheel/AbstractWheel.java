/*
 * Stand-in for android-spinnerwheel's AbstractWheel (antistatic.spinnerwheel): a view that shows a
 * few items of a WheelViewAdapter around the current one, changes the current item when dragged
 * vertically, settles on the nearest item when let go, and tells its listeners.
 */
package antistatic.spinnerwheel;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;

import java.util.ArrayList;
import java.util.List;

import antistatic.spinnerwheel.adapters.WheelViewAdapter;

public abstract class AbstractWheel extends View {

    private WheelViewAdapter adapter;
    private int visibleItems = 5;
    private int currentItem;
    private Interpolator interpolator = new DecelerateInterpolator();
    private final List<OnWheelChangedListener> changingListeners = new ArrayList<>();
    private final List<OnWheelScrollListener> scrollingListeners = new ArrayList<>();

    private final List<View> itemViews = new ArrayList<>();
    private final Paint linePaint = new Paint();
    private int itemHeight;
    /** Drag offset of the current item from the centre, in pixels (positive: dragged down). */
    private float offset;
    private float lastY;
    private boolean scrolling;
    private ValueAnimator settleAnimator;

    public AbstractWheel(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        linePaint.setColor(Color.LTGRAY);
        linePaint.setStrokeWidth(getResources().getDisplayMetrics().density);
    }

    public void setViewAdapter(WheelViewAdapter adapter) {
        this.adapter = adapter;
        itemViews.clear();
        itemHeight = 0;
        if (adapter != null && currentItem >= adapter.getItemsCount()) {
            currentItem = Math.max(0, adapter.getItemsCount() - 1);
        }
        requestLayout();
        invalidate();
    }

    public void setVisibleItems(int count) {
        this.visibleItems = Math.max(1, count);
        requestLayout();
        invalidate();
    }

    public int getCurrentItem() {
        return currentItem;
    }

    /** Makes index (clamped to the adapter's range) current and tells the changing listeners. */
    public void setCurrentItem(int index) {
        int count = adapter == null ? 0 : adapter.getItemsCount();
        if (count == 0) {
            return;
        }
        index = Math.max(0, Math.min(count - 1, index));
        if (index == currentItem) {
            invalidate();
            return;
        }
        int old = currentItem;
        currentItem = index;
        for (OnWheelChangedListener listener : new ArrayList<>(changingListeners)) {
            listener.onChanged(this, old, index);
        }
        invalidate();
    }

    public void addChangingListener(OnWheelChangedListener listener) {
        changingListeners.add(listener);
    }

    public void addScrollingListener(OnWheelScrollListener listener) {
        scrollingListeners.add(listener);
    }

    /** The interpolator of the settle animation after a drag. */
    public void setInterpolator(Interpolator interpolator) {
        this.interpolator = interpolator;
    }

    private int itemHeight() {
        if (itemHeight > 0) {
            return itemHeight;
        }
        int fallback = (int) (40 * getResources().getDisplayMetrics().density);
        View first = itemView(0, 0);
        if (first != null) {
            first.measure(MeasureSpec.makeMeasureSpec(Math.max(getWidth(), 1), MeasureSpec.AT_MOST),
                    MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            itemHeight = Math.max(first.getMeasuredHeight(), fallback);
        } else {
            itemHeight = fallback;
        }
        return itemHeight;
    }

    /** The adapter's view for index, reusing the view kept in slot. */
    private View itemView(int slot, int index) {
        if (adapter == null || index < 0 || index >= adapter.getItemsCount()) {
            return null;
        }
        while (itemViews.size() <= slot) {
            itemViews.add(null);
        }
        View view = adapter.getItem(index, itemViews.get(slot), null);
        itemViews.set(slot, view);
        return view;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        if (MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED) {
            width = (int) (120 * getResources().getDisplayMetrics().density);
        }
        int wanted = itemHeight() * visibleItems + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(width, resolveSize(wanted, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (adapter == null) {
            return;
        }
        int h = itemHeight();
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        float centerTop = (getHeight() - h) / 2f;
        int half = visibleItems / 2 + 1;
        int slot = 0;
        for (int i = -half; i <= half; i++) {
            View view = itemView(slot++, currentItem + i);
            if (view == null) {
                continue;
            }
            view.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(h, MeasureSpec.EXACTLY));
            view.layout(0, 0, width, h);
            float top = centerTop + i * h + offset;
            float distance = Math.abs(top - centerTop) / (h * (half + 1f));
            canvas.save();
            canvas.translate(getPaddingLeft(), top);
            view.setAlpha(Math.max(0.2f, 1f - distance));
            view.draw(canvas);
            canvas.restore();
        }
        canvas.drawLine(0, centerTop, getWidth(), centerTop, linePaint);
        canvas.drawLine(0, centerTop + h, getWidth(), centerTop + h, linePaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled() || adapter == null || adapter.getItemsCount() == 0) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                if (settleAnimator != null) {
                    settleAnimator.cancel();
                }
                lastY = event.getY();
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!scrolling) {
                    scrolling = true;
                    for (OnWheelScrollListener listener : new ArrayList<>(scrollingListeners)) {
                        listener.onScrollingStarted(this);
                    }
                }
                dragBy(event.getY() - lastY);
                lastY = event.getY();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Letting go only animates back to the nearest item, so a fast swipe moves the
                // wheel no further than the finger went, unlike the library's wheel, which keeps
                // scrolling past it with the fling's speed before it settles.
                settle();
                return true;
            default:
                return true;
        }
    }

    /** Moves the items by dy, switching the current item each time a whole item has passed. */
    private void dragBy(float dy) {
        int h = itemHeight();
        int count = adapter.getItemsCount();
        offset += dy;
        while (offset > h / 2f && currentItem > 0) {
            offset -= h;
            setCurrentItem(currentItem - 1);
        }
        while (offset < -h / 2f && currentItem < count - 1) {
            offset += h;
            setCurrentItem(currentItem + 1);
        }
        // no dragging past the first or last item by more than half an item
        offset = Math.max(-h / 2f, Math.min(h / 2f, offset));
        invalidate();
    }

    /** Animates the remaining offset back to zero, then tells the scrolling listeners. */
    private void settle() {
        if (!scrolling && offset == 0) {
            return;
        }
        settleAnimator = ValueAnimator.ofFloat(offset, 0f);
        settleAnimator.setDuration(200);
        settleAnimator.setInterpolator(interpolator);
        settleAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                offset = (Float) animation.getAnimatedValue();
                invalidate();
            }
        });
        settleAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                offset = 0;
                invalidate();
                if (scrolling) {
                    scrolling = false;
                    for (OnWheelScrollListener listener : new ArrayList<>(scrollingListeners)) {
                        listener.onScrollingFinished(AbstractWheel.this);
                    }
                }
            }
        });
        settleAnimator.start();
    }
}
