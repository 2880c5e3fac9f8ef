package com.telmetia.leopard.utilities.custom_views;

import android.view.MotionEvent;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Lets a RecyclerView that scrolls one way only start a drag in that direction: a drag that
 * starts mostly across it is stopped, so that a parent scrolling the other way gets it instead.
 * Added as both the item touch listener and the scroll listener of the same RecyclerView.
 */
public class SingleScrollDirectionEnforcer extends RecyclerView.OnScrollListener
        implements RecyclerView.OnItemTouchListener {

    private int scrollState = RecyclerView.SCROLL_STATE_IDLE;
    private int scrollPointerId = -1;
    private float initialTouchX;
    private float initialTouchY;
    private float dx;
    private float dy;

    @Override
    public boolean onInterceptTouchEvent(@NonNull RecyclerView recyclerView, @NonNull MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_POINTER_DOWN:
                int actionIndex = event.getActionIndex();
                scrollPointerId = event.getPointerId(actionIndex);
                initialTouchX = event.getX(actionIndex);
                initialTouchY = event.getY(actionIndex);
                break;
            case MotionEvent.ACTION_MOVE:
                int index = event.findPointerIndex(scrollPointerId);
                if (index >= 0 && scrollState != RecyclerView.SCROLL_STATE_DRAGGING) {
                    dx = event.getX(index) - initialTouchX;
                    dy = event.getY(index) - initialTouchY;
                }
                break;
            default:
                break;
        }
        return false;
    }

    @Override
    public void onTouchEvent(@NonNull RecyclerView recyclerView, @NonNull MotionEvent event) {
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
    }

    @Override
    public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
        int oldState = scrollState;
        scrollState = newState;
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (oldState != RecyclerView.SCROLL_STATE_IDLE || newState != RecyclerView.SCROLL_STATE_DRAGGING
                || layoutManager == null) {
            return;
        }
        boolean horizontal = layoutManager.canScrollHorizontally();
        boolean vertical = layoutManager.canScrollVertically();
        if (horizontal != vertical
                && ((horizontal && Math.abs(dy) > Math.abs(dx)) || (vertical && Math.abs(dx) > Math.abs(dy)))) {
            recyclerView.stopScroll();
        }
    }
}
