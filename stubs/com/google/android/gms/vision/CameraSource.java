/*
 * Stand-in for the on-device vision SDK's camera source (not rebuilt): there is no camera. While
 * started it hands its detector a frame at the requested rate, and the detector reads whatever
 * text a run has put in view (TextRecognizer.setTextInView).
 */
package com.google.android.gms.vision;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.SurfaceHolder;

import java.io.IOException;

public class CameraSource {
    public static final int CAMERA_FACING_BACK = 0;

    private final Detector<?> detector;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private long frameInterval = 500;
    private boolean running;
    private final Runnable nextFrame = new Runnable() {
        @Override
        public void run() {
            if (running) {
                detector.receiveFrame(new Frame.Builder().build());
                handler.postDelayed(this, frameInterval);
            }
        }
    };

    CameraSource(Detector<?> detector) {
        this.detector = detector;
    }

    public CameraSource start(SurfaceHolder holder) throws IOException {
        if (!running) {
            running = true;
            handler.post(nextFrame);
        }
        return this;
    }

    public void stop() {
        running = false;
        handler.removeCallbacks(nextFrame);
    }

    public static class Builder {
        private final CameraSource source;

        public Builder(Context context, Detector<?> detector) {
            source = new CameraSource(detector);
        }

        public Builder setFacing(int facing) {
            return this;
        }

        public Builder setRequestedPreviewSize(int width, int height) {
            return this;
        }

        public Builder setAutoFocusEnabled(boolean autoFocus) {
            return this;
        }

        public Builder setRequestedFps(float fps) {
            source.frameInterval = (long) (1000 / fps);
            return this;
        }

        public CameraSource build() {
            return source;
        }
    }
}
