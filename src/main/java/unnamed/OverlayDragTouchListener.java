/*
 * Lets the user drag the floating overlay window and treats a short, nearly still press as a tap
 * that shows the result. The down event saves the finger's raw screen point and the window's x and
 * y on the shared service, each move event places the window relative to those saved values, and
 * the up event checks for a tap, then clamps y to the screen and applies the layout.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import com.drarivel.hinditypingkeyboard.activity.CBTranslatorWatcherService;

public final class OverlayDragTouchListener implements View.OnTouchListener {
  /**
   * Times come from System.currentTimeMillis and persist between events, linking each release to
   * the press before it.
   */
  public long lastDownTime = 0L;
  public long lastUpTime = 0L;
  public boolean dragging = false;
  public final CBTranslatorWatcherService service;

  public OverlayDragTouchListener(CBTranslatorWatcherService cBTranslatorWatcherService) {
    this.service = cBTranslatorWatcherService;
  }

  @Override
  public final boolean onTouch(View view, MotionEvent motionEvent) {
    // The same params object is changed in place on every event and handed back through
    // updateViewLayout.
    WindowManager.LayoutParams layoutParams = (WindowManager.LayoutParams) CBTranslatorWatcherService.overlayView.getLayoutParams();
    int rawX = (int) motionEvent.getRawX();
    int rawY = (int) motionEvent.getRawY();
    switch (motionEvent.getAction()) {
      // ACTION_DOWN: later move and up events measure from the point and window origin saved here.
      case 0:
        this.lastDownTime = System.currentTimeMillis();
        CBTranslatorWatcherService cBTranslatorWatcherService = this.service;
        cBTranslatorWatcherService.dragStartX = rawX;
        cBTranslatorWatcherService.dragStartY = rawY;
        cBTranslatorWatcherService.dragOffsetX = layoutParams.x;
        cBTranslatorWatcherService.dragOffsetY = layoutParams.y;
        return true;
      case 1:
        this.dragging = false;
        int deltaY = rawY - this.service.dragStartY;
        // A tap with little movement released within 300 ms shows the result
        if (Math.abs(rawX - this.service.dragStartX) < 5 && Math.abs(deltaY) < 5) {
          // Example: a press at 1000 ms and a still release at 1250 ms give 250, below 300, so the
          // result shows.
          this.lastUpTime = System.currentTimeMillis();
          if (this.lastUpTime - this.lastDownTime < 300L) {
            this.service.showResult();
          }
        }
        // The drop position is recomputed from the down values, not taken from the last move
        // event.
        int newY = this.service.dragOffsetY + deltaY;
        int iconSize = this.service.getIconSizePx();
        // Keep the overlay inside the screen vertically
        int i = 0;
        // A negative y becomes 0; otherwise the window's height plus the icon size is kept on
        // screen: screen 2000, height 300, icon 100 and y 1700 give 2100, so y becomes 1600.
        if (newY >= 0) {
          i = CBTranslatorWatcherService.overlayView.getHeight() + iconSize + newY;
          int screenHeight = this.service.screenSize.y;
          i = i > screenHeight ? screenHeight - (CBTranslatorWatcherService.overlayView.getHeight() + iconSize) : newY;
        }
        layoutParams.y = i;
        this.service.windowManager.updateViewLayout(CBTranslatorWatcherService.overlayView, layoutParams);
        return true;
      case 2:
        WindowManager.LayoutParams layoutParams2 = layoutParams;
        // ACTION_MOVE: x subtracts the horizontal movement while y adds the vertical one, so from
        // x 50 a 30 px move right sets x to 20; clamping waits for the up event.
        layoutParams2.x = this.service.dragOffsetX - (rawX - this.service.dragStartX);
        layoutParams2.y = this.service.dragOffsetY + (rawY - this.service.dragStartY);
        this.service.windowManager.updateViewLayout(CBTranslatorWatcherService.overlayView, layoutParams);
        return true;
      default:
        return false;
    }
  }
}
