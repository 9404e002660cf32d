/*
 * Shows a yes/rate/no exit prompt and fills a grid with promoted apps fetched from the server.
 * Each button ends the activity with its own result code. Meanwhile a background thread downloads
 * and parses the JSON list in loadApps and hands it to the grid on the UI thread. A failed
 * download still reaches the grid, as an empty list.
 */
package com.android.support.exitpage;

import android.app.Activity;
import android.os.Bundle;
import android.widget.GridView;

import com.drarivel.hinditypingkeyboard.R;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

import unnamed.AppGridAdapter;
import unnamed.AppSettings;
import unnamed.ExitApp;

/**
 * The exit page: asks whether to leave and shows the promoted apps from the server. Its result
 * tells the caller what to do: RESULT_EXIT to leave, RESULT_RATE to rate the app, anything else to
 * stay.
 */
public class ExitActivity extends Activity {
    /**
     * These codes differ from RESULT_CANCELED (0), which the no button returns.
     */
    public static final int RESULT_EXIT = 29999;
    public static final int RESULT_RATE = 39999;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lib_exit_activity);
        findViewById(R.id.lib_exit_yes).setOnClickListener(v -> close(RESULT_EXIT));
        findViewById(R.id.lib_exit_rate).setOnClickListener(v -> close(RESULT_RATE));
        findViewById(R.id.lib_exit_no).setOnClickListener(v -> close(RESULT_CANCELED));
        GridView grid = findViewById(R.id.lib_exit_apps);
        // The download runs off the main thread, where Android forbids network access. The adapter
        // is then set back on the UI thread, since views may only be touched there.
        new Thread(() -> {
            ArrayList<ExitApp> apps = loadApps(AppSettings.serverUrl(AppSettings.GET_EXIT_PAGE_DATA));
            runOnUiThread(() -> grid.setAdapter(new AppGridAdapter(this, apps, "Exit")));
        }).start();
    }

    private void close(int result) {
        // The result has to be set before finish for the caller to receive it.
        setResult(result);
        finish();
    }

    /**
     * The server answers a JSON array of apps, each with ExitApp's fields; any failure gives an
     * empty list.
     */
    static ArrayList<ExitApp> loadApps(String url) {
        ArrayList<ExitApp> apps = new ArrayList<>();
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(5000);
            connection.setReadTimeout(5000);
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            try (InputStream in = connection.getInputStream()) {
                byte[] buffer = new byte[4096];
                // read returns -1 at the end of the stream, which ends the loop.
                for (int n; (n = in.read(buffer)) > 0; ) {
                    body.write(buffer, 0, n);
                }
            }
            JSONArray array = new JSONArray(body.toString("UTF-8"));
            for (int i = 0; i < array.length(); i++) {
                JSONObject item = array.getJSONObject(i);
                ExitApp app = new ExitApp();
                // optString gives an empty string for a missing key, so an incomplete entry still
                // becomes an app.
                app.name = item.optString("name");
                app.size = item.optString("size");
                app.rating = item.optString("rating");
                app.downloads = item.optString("downloads");
                app.iconUrl = item.optString("iconUrl");
                app.packageName = item.optString("packageName");
                apps.add(app);
            }
        } catch (Exception e) {
            // Entries parsed before the failure are dropped too: a bad third item returns no apps
            // at all rather than the first two.
            apps.clear();
        }
        return apps;
    }
}
