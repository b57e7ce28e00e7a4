package com.calvevio.wczg_erp.util;

import android.text.TextUtils;

/**
 * The app-wide request parameters and image addresses.
 */
public class Constant {

    /** Old-API images: img_path + the relative path the server gives. */
    public static String img_path = "http://images.erp.example:8086/";

    private static final String V3_IMG_HOST = "http://app.shop.example:8086/";

    /**
     * The common query appended to every request url: "k=v&...&", ending with '&' so that
     * "uid=...&__sid=..." can follow it directly.
     */
    public static String getGlobalParameter() {
        return "appId=zxr_android&devType=andriod&version=1.0&";
    }

    public static String getImgPath(String path) {
        return absolute(img_path, path);
    }

    public static String getV3ImgPath(String path) {
        return absolute(V3_IMG_HOST, path);
    }

    private static String absolute(String host, String path) {
        if (TextUtils.isEmpty(path) || path.startsWith("http://") || path.startsWith("https://")) {
            return path;
        }
        return host + (path.startsWith("/") ? path.substring(1) : path);
    }

    public static class AppService {
        /** Ion multipart upload ("fox_file"). */
        public static String upLoadFile = "http://app.shop.example:8086/apps/appFileUploadController/uploadFile";
    }
}
