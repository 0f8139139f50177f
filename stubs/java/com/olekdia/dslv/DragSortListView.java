// Stand-in for the DragSortListView library, which no registry serves: a ListView whose rows can
// be dragged to a new place while drag is enabled. The dragged row follows the finger, and on
// release the drop listener is told where it came from and where it landed.
package com.olekdia.dslv;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ListView;

public class DragSortListView extends ListView {
    public interface DropListener {
        void drop(int from, int to, View view);
    }

    private final int touchSlop;
    private boolean dragEnabled;
    private DropListener dropListener;
    private int from = INVALID_POSITION;
    private View dragView;
    private float downY;
    private boolean dragging;

    public DragSortListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setDragEnabled(boolean enabled) {
        dragEnabled = enabled;
    }

    public void setDropListener(DropListener listener) {
        dropListener = listener;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        return drag(event) || super.onInterceptTouchEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return drag(event) || super.onTouchEvent(event);
    }

    /** Returns true while a row is being dragged, so the list neither scrolls nor clicks. */
    private boolean drag(MotionEvent event) {
        if (!dragEnabled) {
            return false;
        }
        int y = (int) event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                from = pointToPosition((int) event.getX(), y);
                dragView = from == INVALID_POSITION ? null : getChildAt(from - getFirstVisiblePosition());
                downY = y;
                dragging = false;
                return false;
            case MotionEvent.ACTION_MOVE:
                if (!dragging && dragView != null && Math.abs(y - downY) > touchSlop) {
                    dragging = true;
                    MotionEvent cancel = MotionEvent.obtain(event);
                    cancel.setAction(MotionEvent.ACTION_CANCEL);
                    super.onTouchEvent(cancel);
                    cancel.recycle();
                }
                if (dragging) {
                    // Only the touched row moves in this stub; the library floats a copy of it and
                    // opens a gap among the other rows as it passes them.
                    dragView.setTranslationY(y - downY);
                }
                return dragging;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (!dragging) {
                    return false;
                }
                dragging = false;
                dragView.setTranslationY(0);
                int to = pointToPosition(dragView.getLeft() + 1, y);
                if (to == INVALID_POSITION) {
                    to = y < 0 ? getFirstVisiblePosition() : getLastVisiblePosition();
                }
                if (event.getActionMasked() == MotionEvent.ACTION_UP && to != from && dropListener != null) {
                    dropListener.drop(from, to, dragView);
                }
                return true;
            default:
                return dragging;
        }
    }
}
