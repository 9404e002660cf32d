package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;

/**
 * Clicks once when the view is pressed and keeps clicking while it is held, as a backspace key
 * does: the first repeat after 400 ms, then every 50 ms until the finger lifts.
 */
public final class RippleTouchListener implements View.OnTouchListener {
    private static final long FIRST_DELAY = 400;
    private static final long REPEAT_DELAY = 50;

    private final View.OnClickListener clickListener;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private View heldView;
    private final Runnable repeat = new Runnable() {
        @Override
        public void run() {
            if (heldView != null) {
                clickListener.onClick(heldView);
                handler.postDelayed(this, REPEAT_DELAY);
            }
        }
    };

    public RippleTouchListener(View.OnClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                heldView = view;
                view.setPressed(true);
                clickListener.onClick(view);
                handler.postDelayed(repeat, FIRST_DELAY);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                heldView = null;
                view.setPressed(false);
                handler.removeCallbacks(repeat);
                return true;
            default:
                return true;
        }
    }
}
