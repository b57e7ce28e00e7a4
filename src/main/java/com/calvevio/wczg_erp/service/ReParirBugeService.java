package com.calvevio.wczg_erp.service;

import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;

/**
 * Downloads the hot-fix patch MainActivity finds on the server (extra "data": id, downURL,
 * version) into the app's files, then stops. Applying a patch needs a hot-fix engine the app does
 * not ship, so the file is only kept.
 */
public class ReParirBugeService extends Service {

    @Override
    public int onStartCommand(Intent intent, int flags, final int startId) {
        final Bundle data = intent.getBundleExtra("data");
        new Thread(new Runnable() {
            @Override
            public void run() {
                File patch = new File(getFilesDir(), "patch_" + data.getString("id") + ".apatch");
                try (InputStream in = new URL(data.getString("downURL")).openStream();
                     OutputStream out = new FileOutputStream(patch)) {
                    byte[] buffer = new byte[8192];
                    for (int n; (n = in.read(buffer)) > 0; ) {
                        out.write(buffer, 0, n);
                    }
                } catch (Exception e) {
                    patch.delete();
                }
                stopSelf(startId);
            }
        }).start();
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
