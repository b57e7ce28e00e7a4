package com.calvevio.wczg_erp.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * The app's update service, by whose name SplashActivity tells whether an update download is
 * running; the download itself runs in DownLoadUtils, so the service does no work of its own.
 */
public class UpdateService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
