/*
 * A background thread that replaces the local database with the copy on the server. The
 * constructor shows a blocking spinner, so the object must be built on the UI thread before start
 * is called. run streams API_URL plus DB_NAME into a temporary file and renames it over the
 * database file. It then posts to the main looper to dismiss the spinner and show a toast, and on
 * success it stores the new version as "db_version" in the "preferences" shared preferences.
 */
package com.syvalio.ysgbus.common;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;

public class DBdownloader extends Thread {
    private final ProgressDialog progressDialog;
    /**
     * Written to preferences only when the rename succeeds.
     */
    private final int version;

    private final Activity activity;

    public DBdownloader(Activity activity, int dbVersion) {
        this.activity = activity;
        this.version = dbVersion;

        this.progressDialog = new ProgressDialog(activity);
        // The dialog cannot be cancelled, so it stays up until the posted callback dismisses it.
        this.progressDialog.setCancelable(false);
        this.progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        this.progressDialog.setMessage("DB 업데이트 중...\n잠시만 기다려주세요.");
        this.progressDialog.show();
    }

    @Override
    public void run() {
        boolean result = false;
        try {
            URL url = new URL(ApiService.API_URL + DBManager.DB_NAME);
            URLConnection connection = url.openConnection();
            connection.connect();

            File dbFile = activity.getDatabasePath(DBManager.DB_NAME);
            dbFile.getParentFile().mkdirs();
            // Written beside the DB and moved over it only once complete, so a broken download
            // leaves the working DB in place.
            File downloadFile = new File(dbFile.getPath() + ".download");
            try (
                    InputStream input = new BufferedInputStream(url.openStream());
                    OutputStream output = new FileOutputStream(downloadFile)
            ) {
                byte[] buffer = new byte[1024];
                int len;
                while ((len = input.read(buffer)) != -1) {
                    output.write(buffer, 0, len);
                }
                output.flush();
            }
            // result becomes true only if both the copy and the rename succeed; any exception
            // before this point leaves it false.
            result = downloadFile.renameTo(dbFile);
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        // Copied into a final local so that the lambda can capture it.
        boolean downloaded = result;
        new Handler(Looper.getMainLooper()).post(() -> {
            // Only dismissed if it is still showing, because the dialog may already be gone by the
            // time the callback runs.
            if (progressDialog.isShowing())
                progressDialog.dismiss();
            if (downloaded) {
                // Stored as a string; for example, version 42 is saved as "42".
                activity.getApplicationContext().getSharedPreferences("preferences", Context.MODE_PRIVATE).edit().putString("db_version", Integer.toString(version)).apply();
                Toast.makeText(activity, "DB가 적용되었습니다.", Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(activity, "DB 다운로드에 실패했습니다.", Toast.LENGTH_LONG).show();
            }
        });
    }
}
