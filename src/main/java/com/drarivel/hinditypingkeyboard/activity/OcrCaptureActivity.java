/*
 * Live camera text recognition screen. startCameraSource builds a text recognizer and a
 * back-camera source, starts the camera when the preview surface is created (asking for camera
 * permission first if needed), and posts every batch of detected text blocks into a text view.
 * Tapping that view, once it holds something other than the placeholder, copies the text to the
 * clipboard, returns it in the result intent and closes the screen. A separate helper sends a GET
 * request through an async HTTP client and writes the parsed suggestion into the same text view.
 */
package com.drarivel.hinditypingkeyboard.activity;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;
import android.util.SparseArray;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.vision.CameraSource;
import com.google.android.gms.vision.Detector;
import com.google.android.gms.vision.text.TextBlock;
import com.google.android.gms.vision.text.TextRecognizer;
import com.drarivel.hinditypingkeyboard.R;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpRequest;
import com.loopj.android.http.RequestHandle;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.ResponseHandlerInterface;
import com.loopj.android.http.TextHttpResponseHandler;

import androidx.core.app.ActivityCompat;

import cz.msebera.android.httpclient.Header;
import cz.msebera.android.httpclient.client.methods.HttpGet;
import cz.msebera.android.httpclient.client.methods.HttpUriRequest;
import cz.msebera.android.httpclient.impl.client.DefaultHttpClient;
import cz.msebera.android.httpclient.protocol.HttpContext;

import java.io.IOException;

import org.json.JSONArray;
import org.json.JSONException;

import unnamed.BaseActivity;

public final class OcrCaptureActivity extends BaseActivity {
    private static final String TAG = "msg";
    /**
     * Request code shared by the permission request in surfaceCreated and the check in
     * onRequestPermissionsResult.
     */
    private static final int requestPermissionID = 101;
    public static final String StringKey = "String";
    public static final String UseFlash = "UseFlash";
    public static final String AutoFocus = "AutoFocus";

    CameraSource mCameraSource;
    TextView mTextView;

    SurfaceView mCameraView;
    /**
     * Holds the newest HTTP client so the next lookup can cancel the requests still running on it
     * before replacing it.
     */
    private AsyncHttpClient client;


    @Override
    public final void onCreate(Bundle icicle) {
        super.onCreate(icicle);
        setContentView(R.layout.activity_ocr_capture);

        mCameraView = findViewById(R.id.surfaceView);
        mTextView = findViewById(R.id.ocr_text);




        // Must run after mCameraView is found, because it registers the surface callback on that
        // view's holder.
        startCameraSource();

        mTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                // The placeholder shown before any detection is not copied; a tap only acts once
                // the recognizer has written text.
                if (!mTextView.getText().equals(getString(R.string.ocr_placeholder))) {


                    ClipboardManager clipBoard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                    ClipData clipData = ClipData.newPlainText("ClipData", mTextView.getText().toString());
                    clipBoard.setPrimaryClip(clipData);
                    Toast.makeText(OcrCaptureActivity.this, mTextView.getText().toString() + " Copy to Clip Board", Toast.LENGTH_SHORT).show();
                    // The text also goes back to the screen that opened this one (RESULT_CANCELED).
                    setResult(RESULT_CANCELED, new Intent().putExtra(StringKey, mTextView.getText().toString()));
                    finish();

                }
            }
        });
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.ocr_menu, menu);
        return true;
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.ocr_help) {
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public final void onPause() {
        super.onPause();
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode,
                                                 String[] permissions, int[] grantResults) {
        // Results for any other request code are passed to the base class unchanged.
        if (requestCode != requestPermissionID) {
            Log.w(TAG, "Got unexpected permission result: " + requestCode);
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
            return;
        }
        // An interrupted permission request delivers an empty result array
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            try {
                // This request is only issued from surfaceCreated, which
                // is registered after mCameraSource is built, so the source is non-null here. On
                // denial nothing starts and the preview stays blank.
                if (ActivityCompat.checkSelfPermission(this, "android.permission.CAMERA") != PackageManager.PERMISSION_GRANTED) {
                    return;
                }
                mCameraSource.start(mCameraView.getHolder());
                return;
            } catch (IOException e) {
                e.printStackTrace();
                return;
            }
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
    }

    private void startCameraSource() {
        TextRecognizer textRecognizer = new TextRecognizer.Builder(getApplicationContext()).build();
        // isOperational is false while the recognizer's on-device dependencies are unavailable. In
        // that case mCameraSource stays null and no surface callback is added, so the preview
        // never starts and only a log line is written.
        if (textRecognizer.isOperational()) {
            // The preview size, the rate of 2 frames per second and autofocus are requests to the
            // camera, so the camera may use the nearest values it supports. The low frame rate
            // limits how often detections arrive.
            mCameraSource = new CameraSource.Builder(getApplicationContext(), textRecognizer).setFacing(CameraSource.CAMERA_FACING_BACK).setRequestedPreviewSize(1280, 1024).setAutoFocusEnabled(true).setRequestedFps(2.0f).build();
            mCameraView.getHolder().addCallback(new SurfaceHolder.Callback() {

                @Override
                public final void surfaceCreated(SurfaceHolder holder) {
                    try {
                        // Without camera permission, the request is made here and the camera is
                        // started from onRequestPermissionsResult if it is granted.
                        if (ActivityCompat.checkSelfPermission(OcrCaptureActivity.this.getApplicationContext(), "android.permission.CAMERA") != PackageManager.PERMISSION_GRANTED) {
                            ActivityCompat.requestPermissions(OcrCaptureActivity.this, new String[]{"android.permission.CAMERA"}, requestPermissionID);
                        } else {
                            OcrCaptureActivity.this.mCameraSource.start(OcrCaptureActivity.this.mCameraView.getHolder());
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public final void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
                }

                @Override
                public final void surfaceDestroyed(SurfaceHolder holder) {
                    // Stops the camera when the preview surface goes away, for example when the
                    // screen is left, so it is not held without a surface.
                    OcrCaptureActivity.this.mCameraSource.stop();
                }
            });
            // The processor runs on the detector's thread, so UI updates are posted to the text
            // view. Empty batches are skipped, which keeps the last recognised text on screen
            // while nothing is detected.
            textRecognizer.setProcessor(new Detector.Processor<TextBlock>() {
                @Override
                public final void release() {
                }

                @Override
                public final void receiveDetections(Detector.Detections<TextBlock> detections) {
                    final SparseArray<TextBlock> items = detections.getDetectedItems();
                    if (items.size() != 0) {
                        mTextView.post(new Runnable() {
                            @Override
                            public final void run() {
                                StringBuilder stringBuilder = new StringBuilder();
                                // Each block becomes one line in SparseArray order, so blocks
                                // "abc" and "de" give "abc\nde\n".
                                for (int i = 0; i < items.size(); i++) {
                                    stringBuilder.append(items.valueAt(i).getValue());
                                    stringBuilder.append("\n");
                                }
                                mTextView.setText(stringBuilder.toString());
                            }
                        });
                    }
                }
            });
            return;
        }
        Log.w(TAG, "Detector dependencies not loaded yet");
    }

    /**
     * Each call cancels every request on the previous client, makes a new AsyncHttpClient, and
     * submits a GET for the transliteration query straight to that client's thread pool. The
     * success callback parses the JSON and writes the result into mTextView, while failures are
     * only logged.
     */
    private void getLanguageAsynchttpClient(String inputString) {
        Log.w(TAG, "Word Load Time Start....");
        // For input "ram" the URL becomes ...&text=ram&num=1. The input is appended as given, and
        // encoding is left to getUrlWithQueryString below.
        StringBuilder stringBuilder = new StringBuilder().append(("http://www.google.com/inputtools/request?ime=transliteration_en_hi&text=" + inputString)).append("&num=" + 1);
        if (client != null) {
            client.cancelAllRequests(true);
        }
        client = new AsyncHttpClient();

        AsyncHttpClient asyncHttpClient = this.client;
        String str = stringBuilder.toString();

        RequestParams params = new RequestParams();
        ResponseHandlerInterface responseHandler = new TextHttpResponseHandler() {
            @Override
            public final void onSuccess(int i, Header[] headers, String suggestion) {
                // An empty response body ends the callback before any JSON parsing.
                if (suggestion.equals("")) {
                    if (suggestion.equals(null)) {
                        return;
                    }
                    return;
                }
                Log.w(TAG, "Json String " + suggestion);
                try {
                    // Walks the nested arrays by position: for a response shaped [status, [[input,
                    // [s1, s2]]]] this yields [s1, s2]. A different shape throws JSONException,
                    // which is only logged.
                    JSONArray jsonArray = new JSONArray(suggestion).getJSONArray(1).getJSONArray(0).getJSONArray(1);
                    Log.w(TAG, "jsonArray " + ("" + jsonArray.toString()));
                    // Each element overwrites the text view, so it ends up showing the last
                    // element of the array.
                    for (int j = 0; j < jsonArray.length(); j++) {
                        mTextView.setText(jsonArray.getString(j));
                        Log.w(TAG, "Suggetion Word " + jsonArray.getString(j));
                    }
                } catch (JSONException e) {
                    Log.w(TAG, "JSONException........." + e.getMessage());
                } catch (Exception e2) {
                    Log.w(TAG, "Exception.........." + e2.getMessage());
                }
                Log.w(TAG, "Word Load Time End....");
            }

            @Override
            public final void onFailure(int statusCode, Header[] headers, String responseBody, Throwable error) {
                Log.w(TAG, "onFailure " + error.getMessage());
            }
        };
        DefaultHttpClient connectionManager = (DefaultHttpClient) asyncHttpClient.getHttpClient();
        HttpContext httpContext = asyncHttpClient.getHttpContext();
        // Passing true to getUrlWithQueryString encodes the URL, and the empty params add no query
        // pairs.
        HttpUriRequest requestBase = new HttpGet(AsyncHttpClient.getUrlWithQueryString(true, str, params));
        // A handler in synchronous mode that does not use the pool thread is refused here, before
        // anything is submitted.
        if (responseHandler.getUseSynchronousMode() && !responseHandler.getUsePoolThread()) {
            throw new IllegalArgumentException("Synchronous ResponseHandler used in AsyncHttpClient. You should create your response handler in a looper thread or use SyncHttpClient instead.");
        }
        responseHandler.setRequestHeaders(requestBase.getAllHeaders());
        responseHandler.setRequestURI(requestBase.getURI());
        AsyncHttpRequest request = new AsyncHttpRequest(connectionManager, httpContext, requestBase, responseHandler);
        // The request runs on the client's thread pool. Cancelling it later goes through
        // cancelAllRequests on this client when the method is called again.
        asyncHttpClient.getThreadPool().submit(request);
        new RequestHandle(request);
    }


}
