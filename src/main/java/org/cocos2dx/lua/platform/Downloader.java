/*
 * showDownloadDialog opens the dialog on the caller's thread and then starts a worker that streams
 * the file through download. Every UI change the worker makes is posted to the main-looper
 * handler, because Android lets views and activity starts happen only on the main thread. The
 * dialog field is set before the worker starts, so the worker always finds it.
 */
package org.cocos2dx.lua.platform;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URLConnection;
import java.net.URL;

/**
 * Fetches the file at the url into the app's external files folder on a worker thread, under a
 * progress dialog over the game; when done the dialog closes and the file goes to the package
 * installer. A failed download closes the dialog and says so.
 */
public class Downloader {

    private final Context context;
    private final String url;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private ProgressDialog dialog;

    public Downloader(Context context, String url) {
        this.context = context;
        this.url = url;
    }

    public void showDownloadDialog() {
        dialog = new ProgressDialog(context);
        dialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        dialog.setMessage("正在下载");
        // Not cancelable, so the player cannot close it while the worker is still writing.
        dialog.setCancelable(false);
        dialog.show();
        new Thread() {
            public void run() {
                final File file = new File(context.getExternalFilesDir(null), Uri.parse(url).getLastPathSegment());
                try {
                    download(file);
                    handler.post(new Runnable() {
                        public void run() {
                            dialog.dismiss();
                            Intent intent = new Intent(Intent.ACTION_VIEW);
                            intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
                            // NEW_TASK lets the install start from a context that need not be an
                            // activity.
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            context.startActivity(intent);
                        }
                    });
                } catch (IOException e) {
                    e.printStackTrace();
                    handler.post(new Runnable() {
                        public void run() {
                            dialog.dismiss();
                            Toast.makeText(context, "下载失败", Toast.LENGTH_SHORT).show();
                        }
                    });
                }
            }
        }.start();
    }

    private void download(File file) throws IOException {
        URLConnection connection = new URL(url).openConnection();
        // This is -1 when the server sends no length, and progress then stays at 0.
        final long length = connection.getContentLengthLong();
        try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            long done = 0;
            int shown = 0;
            for (int n; (n = in.read(buffer)) != -1; ) {
                out.write(buffer, 0, n);
                done += n;
                // Percent done: 8192 of 100000 bytes gives 819200 / 100000 = 8. It is computed in
                // long, so done * 100 does not overflow on large files.
                final int progress = length > 0 ? (int) (done * 100 / length) : 0;
                // The percent only rises, and a post happens only when it changes, so at most 100
                // updates reach the UI instead of one per buffer.
                if (progress == shown) {
                    continue;
                }
                shown = progress;
                handler.post(new Runnable() {
                    public void run() {
                        dialog.setProgress(progress);
                    }
                });
            }
        }
    }
}
