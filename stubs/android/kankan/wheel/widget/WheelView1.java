package kankan.wheel.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import java.util.ArrayList;
import java.util.List;

import kankan.wheel.widget.adapters.WheelViewAdapter;

/**
 * Stand-in for the wheel picker library's wheel (not served by Maven Central): a vertical picker
 * that shows the current item in the middle row with its neighbours above and below. Dragging
 * moves the selection one row per row height, tapping a neighbour selects it, and every change of
 * the current item, by touch or by setCurrentItem, is reported to the changing listeners.
 */
public class WheelView1 extends View {

    private static final int DEFAULT_VISIBLE_ITEMS = 5;

    private final List<OnWheelChangedListener> changingListeners = new ArrayList<OnWheelChangedListener>();
    private final Paint itemPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint currentPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint linePaint = new Paint();
    private final int itemHeight;
    private final int touchSlop;
    private WheelViewAdapter adapter;
    private int currentItem;
    private int visibleItems = DEFAULT_VISIBLE_ITEMS;
    private float touchStartY;
    private float lastTouchY;
    private boolean dragging;
    /** How far the rows are dragged from their resting place, in pixels (down is positive). */
    private float scrollOffset;

    public WheelView1(Context context) {
        this(context, null);
    }

    public WheelView1(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WheelView1(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        float textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 18,
                getResources().getDisplayMetrics());
        itemPaint.setTextSize(textSize);
        itemPaint.setTextAlign(Paint.Align.CENTER);
        itemPaint.setColor(Color.GRAY);
        currentPaint.setTextSize(textSize);
        currentPaint.setTextAlign(Paint.Align.CENTER);
        currentPaint.setColor(Color.BLACK);
        currentPaint.setFakeBoldText(true);
        linePaint.setColor(Color.LTGRAY);
        itemHeight = (int) (textSize * 2);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setViewAdapter(WheelViewAdapter adapter) {
        this.adapter = adapter;
        int count = getItemsCount();
        if (currentItem >= count) {
            currentItem = Math.max(0, count - 1);
        }
        scrollOffset = 0;
        requestLayout();
        invalidate();
    }

    public void setVisibleItems(int count) {
        visibleItems = count;
        requestLayout();
        invalidate();
    }

    public int getCurrentItem() {
        return currentItem;
    }

    /** Selects the item (kept within the items there are); listeners hear of a change. */
    public void setCurrentItem(int index) {
        int count = getItemsCount();
        if (count == 0) {
            return;
        }
        // An index outside the items is clamped to the first or last item here. The wheel picker
        // library's wheel, when it is not cyclic, ignores such an index and keeps its current
        // item. This stub also has no cyclic mode.
        index = Math.max(0, Math.min(count - 1, index));
        if (index != currentItem) {
            int old = currentItem;
            currentItem = index;
            invalidate();
            for (OnWheelChangedListener listener : new ArrayList<OnWheelChangedListener>(changingListeners)) {
                listener.onChanged(this, old, index);
            }
        }
    }

    public void addChangingListener(OnWheelChangedListener listener) {
        changingListeners.add(listener);
    }

    private int getItemsCount() {
        return adapter == null ? 0 : adapter.getItemsCount();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float widest = 0;
        for (int i = 0; i < getItemsCount(); i++) {
            widest = Math.max(widest, currentPaint.measureText(adapter.getItemText(i).toString()));
        }
        int width = (int) widest + itemHeight + getPaddingLeft() + getPaddingRight();
        int height = itemHeight * visibleItems + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float centerX = getWidth() / 2f;
        float centerY = getHeight() / 2f;
        float half = itemHeight / 2f;
        canvas.drawLine(0, centerY - half, getWidth(), centerY - half, linePaint);
        canvas.drawLine(0, centerY + half, getWidth(), centerY + half, linePaint);
        int count = getItemsCount();
        int reach = visibleItems / 2 + 1;
        for (int row = -reach; row <= reach; row++) {
            int index = currentItem + row;
            if (index < 0 || index >= count) {
                continue;
            }
            Paint paint = row == 0 ? currentPaint : itemPaint;
            float rowCenter = centerY + row * itemHeight + scrollOffset;
            float baseline = rowCenter - (paint.ascent() + paint.descent()) / 2;
            canvas.drawText(adapter.getItemText(index).toString(), centerX, baseline, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled() || getItemsCount() == 0) {
            return false;
        }
        float y = event.getY();
        switch (event.getActionMasked()) {
        case MotionEvent.ACTION_DOWN:
            touchStartY = y;
            lastTouchY = y;
            dragging = false;
            if (getParent() != null) {
                getParent().requestDisallowInterceptTouchEvent(true);
            }
            return true;
        case MotionEvent.ACTION_MOVE:
            if (!dragging && Math.abs(y - touchStartY) > touchSlop) {
                dragging = true;
            }
            if (dragging) {
                dragBy(y - lastTouchY);
            }
            lastTouchY = y;
            return true;
        // When the finger lifts after a drag, the wheel stops where it is and the rows jump back
        // to rest. The library's wheel instead flings on with the finger's speed and scrolls to
        // the nearest item with animation.
        case MotionEvent.ACTION_UP:
            if (!dragging) {
                performClick();
                int rows = Math.round((y - getHeight() / 2f) / itemHeight);
                setCurrentItem(currentItem + rows);
            }
            scrollOffset = 0;
            invalidate();
            return true;
        case MotionEvent.ACTION_CANCEL:
            scrollOffset = 0;
            invalidate();
            return true;
        default:
            return true;
        }
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    /** Moves the rows; each half row passed brings the next item into the middle. */
    private void dragBy(float dy) {
        scrollOffset += dy;
        float half = itemHeight / 2f;
        while (scrollOffset > half && currentItem > 0) {
            scrollOffset -= itemHeight;
            setCurrentItem(currentItem - 1);
        }
        while (scrollOffset < -half && currentItem < getItemsCount() - 1) {
            scrollOffset += itemHeight;
            setCurrentItem(currentItem + 1);
        }
        scrollOffset = Math.max(-half, Math.min(half, scrollOffset));
        invalidate();
    }
}
