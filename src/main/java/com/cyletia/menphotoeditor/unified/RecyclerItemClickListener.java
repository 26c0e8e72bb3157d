/*
 * Turns taps on a RecyclerView into callbacks with the tapped child and its adapter position. A
 * GestureDetector watches every intercepted event and reports true only at the end of a single
 * tap, which is when the listener runs.
 */
package com.cyletia.menphotoeditor.unified;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/** Reports a tap on a RecyclerView item with its adapter position, and leaves the tap to the item too. */
public class RecyclerItemClickListener implements RecyclerView.OnItemTouchListener {

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    private final OnItemClickListener listener;
    private final GestureDetector gestureDetector;

    public RecyclerItemClickListener(Context context, OnItemClickListener listener) {
        this.listener = listener;
        // Returning true from onSingleTapUp makes gestureDetector.onTouchEvent report true for the
        // lifting event of a tap, and false for drags and flings.
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                return true;
            }
        });
    }

    @Override
    public boolean onInterceptTouchEvent(@NonNull RecyclerView view, @NonNull MotionEvent e) {
        View child = view.findChildViewUnder(e.getX(), e.getY());
        // A tap over empty space between items finds no child and is ignored; a null listener is
        // skipped too.
        if (child != null && listener != null && gestureDetector.onTouchEvent(e)) {
            // getChildAdapterPosition can give RecyclerView.NO_POSITION (-1) for a child whose
            // adapter position is not known, and the listener receives that value as is.
            listener.onItemClick(child, view.getChildAdapterPosition(child));
        }
        // Never intercepting leaves the events to the items and to scrolling, so the tap still
        // reaches the child as well.
        return false;
    }

    @Override
    public void onTouchEvent(@NonNull RecyclerView view, @NonNull MotionEvent e) {
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
    }
}
