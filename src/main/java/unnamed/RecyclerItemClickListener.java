/*
 * Turns single taps on RecyclerView children into onItemClick calls that pass the child view and
 * its adapter position. Touch events go to a GestureDetector inside onInterceptTouchEvent, and the
 * listener never intercepts, so scrolling and the children's own clicks still work.
 */
package unnamed;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class RecyclerItemClickListener implements RecyclerView.OnItemTouchListener {
    GestureDetector mGestureDetector;
    private OnItemClickListener mListener;

    public RecyclerItemClickListener(Context context, final OnItemClickListener listener) {
        mListener = listener;
        // Returning true from onSingleTapUp makes GestureDetector.onTouchEvent return true for the
        // up event that ends a tap; other events return false.
        mGestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                return true;
            }

        });
    }

    @Override
    public void onTouchEvent(RecyclerView view, MotionEvent e) {

    }

    @Override
    public boolean onInterceptTouchEvent(RecyclerView view, MotionEvent e) {
        View childView = view.findChildViewUnder(e.getX(), e.getY());

        // Because of the order of &&, the detector only sees events that land on a child while a
        // listener is set.
        if (childView != null && mListener != null && mGestureDetector.onTouchEvent(e)) {
            // getChildAdapterPosition can return RecyclerView.NO_POSITION (-1), for example for a
            // child that is being removed, so listeners should check for it.
            mListener.onItemClick(childView, view.getChildAdapterPosition(childView));
        }

        // Returning false means the RecyclerView never claims the touch stream.
        return false;
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {

    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }
}
