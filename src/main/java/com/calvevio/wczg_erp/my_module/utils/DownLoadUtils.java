/*
 * Downloads an update APK into FileUtil.updateFile on a background thread while a modal dialog is
 * shown, then installs it. startDownLoad stores the URL, creates the target file, sets isCancle,
 * shows one of two dialogs according to updateType and starts DownLoadThread. The thread runs
 * downloadUpdateFile and posts DOWN_OK or DOWN_ERROR to handler. The handler closes the dialog and
 * then either launches the package installer and ends the process, or toasts a failure and opens
 * MainActivity_.
 */
package com.calvevio.wczg_erp.my_module.utils;

import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.os.Process;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RemoteViews;
import android.widget.Toast;

import com.calvevio.wczg_erp.R;
import com.calvevio.wczg_erp.activity.MainActivity_;
import com.calvevio.wczg_erp.library.utils.ToastUtil;
import com.calvevio.wczg_erp.util.FileUtil;

import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

//down_url 供调取下载接口者设置
public class DownLoadUtils {
    private Context context;
    private AlertDialog downLoadDialog;
    private AlertDialog notCancleDialog;
    /**
     * The field is static, so one URL is shared by all instances; the latest startDownLoad call
     * sets what every DownLoadThread reads.
     */
    private static String down_url;
    private String app_name;
    private final static int down_step_custom = 3;//自定义步数,每down_step_custom下载之后更新一次界面
    /**
     * Used for both the connect and the read timeout, in milliseconds.
     */
    private static final int TIMEOUT = 10 * 1000;//超时
    private static final int DOWN_OK = 1;
    private static final int DOWN_ERROR = 0;

    private NotificationManager notificationManager;
    private Notification notification;
    private PendingIntent pendingIntent;
    private RemoteViews contentView;
    /**
     * Volatile because the UI thread writes it from the cancel button while the download thread
     * reads it before each chunk.
     */
    private volatile boolean isCancle=false;//是否继续下载，取消时置为false
    /**
     * Any value other than these two shows no dialog, yet the download still starts.
     */
    private String updateType;//0-可更新1-不可更新
    /**
     * Must run on a thread with a Looper, since handler binds to the constructing thread's Looper;
     * both dialogs are built here so handler can dismiss whichever one was shown.
     */
    public DownLoadUtils(Context context,String updateType) {
        this.context=context;
        downLoadDialog=getDownLoadDialog();
        notCancleDialog=getNotCanlcleDialog();
        this.updateType=updateType;
    }

    /**
     * 开始下载
     */
    public void startDownLoad(String app_name,String down_url){
        DownLoadUtils.down_url=down_url;
        FileUtil.createFile(app_name);
        // createFile reports through the static flag isCreateFileSucess; when it is false nothing
        // downloads and a toast asks for a card. Otherwise isCancle is set to true first, so the
        // loop writes data until cancel clears it.
        if (FileUtil.isCreateFileSucess) {
            // 显示下载框
            isCancle=true;

            switch (updateType){
                case "0"://可更新
                    downLoadDialog.show();

                    break;
                case "1"://不可更新
                    notCancleDialog.show();

                    break;
            }




            // 创建子线程，进行下载
            createThread();
        } else {
            // 提示用户插入SD卡
            Toast.makeText(context, "请插卡", Toast.LENGTH_SHORT)
                    .show();
        }
    }
    /**
     * Each call starts a separate DownLoadThread that writes to the same updateFile.
     */
    public void createThread() {
        // 实例化子线程
        new DownLoadThread().start();
    }



    /***
     * 下载更新文件
     *
     * @param url
     * @param filePath
     * @return
     * @throws Exception
     */
    public long downloadUpdateFile(String url, String filePath)
            throws Exception {
        int down_step = down_step_custom;// 提示step
        int totalSize;// 文件总大小
        int downloadCount = 0;// 已经下载好的大小
        int updateCount = 0;// 已更新到的进度百分比

        InputStream inputStream;
        OutputStream outputStream;

        // Returns the number of bytes written, or 0 if a cancel is seen mid-transfer, and throws
        // on a 404 or any I/O error; the file is overwritten, not appended to.
        URL httpUrl = new URL(url);
        HttpURLConnection httpURLConnection = (HttpURLConnection) httpUrl
                .openConnection();
        httpURLConnection.setConnectTimeout(TIMEOUT);
        httpURLConnection.setReadTimeout(TIMEOUT);

        totalSize = httpURLConnection.getContentLength();
        // Other error statuses make getInputStream throw instead, and that also ends as DOWN_ERROR
        // in the thread.
        if (httpURLConnection.getResponseCode() == 404) {
            throw new Exception("fail!");
        }
        inputStream = httpURLConnection.getInputStream();
        outputStream = new FileOutputStream(filePath, false);// 文件存在则覆盖掉

        try {
        byte buffer[] = new byte[1024];
        int readsize = 0;

        // Reads up to 1024 bytes per pass; isCancle is checked before each chunk is written, so a
        // cancel stops the transfer within one chunk.
        while ((readsize = inputStream.read(buffer)) != -1) {
            if (isCancle){
                outputStream.write(buffer, 0, readsize);
                downloadCount += readsize;// 时时获取下载到的大小

                /**
                 * 每次增张3%
                 */
                if (updateCount == 0
                        || (downloadCount * 100 / totalSize - down_step) >= updateCount) {
                    updateCount += down_step;

                }
            }else {
                // Returning 0 still runs the finally block, which closes both streams and
                // disconnects.
                return 0;
            }


        }
        } finally {
            if (httpURLConnection != null) {
                httpURLConnection.disconnect();
            }
            inputStream.close();
            outputStream.close();
        }
        return downloadCount;
    }
    /**
     * Dismisses whichever dialog updateType selected before acting, so both outcomes leave no
     * download dialog open.
     */
    private final Handler handler = new Handler() {

        public void handleMessage(Message msg) {

            switch (msg.what) {
                case DOWN_OK:
                    switch (updateType){
                        case "0"://可更新
                            if (downLoadDialog.isShowing() ) {
                                downLoadDialog.dismiss();
                            }

                            break;
                        case "1"://不可更新
                            if (notCancleDialog.isShowing()) {
                                notCancleDialog.dismiss();
                            }

                            break;
                    }

                    // 安装APK
                    installApk();
                    break;

                case DOWN_ERROR:

                    switch (updateType){
                        case "0"://可更新
                            if (downLoadDialog.isShowing() ) {
                                downLoadDialog.dismiss();
                            }

                            break;
                        case "1"://不可更新
                            if (notCancleDialog.isShowing()) {
                                notCancleDialog.dismiss();
                            }

                            break;
                    }

                    // 下载失败
                    ToastUtil.show("下载失败");
                    // Every failure, including a user cancel, ends on MainActivity_.
                    MainActivity_.intent(context).start();

                    break;

            }
        }
    };
    /**
     * 线程 下载
     */
    private class DownLoadThread extends Thread {
        @Override
        public void run() {
            Message message = new Message();
            try {
                long downloadSize = downloadUpdateFile(down_url, FileUtil.updateFile
                        .toString());

                // A positive size means success. A size of 0 with isCancle still true (an empty
                // body) reports an error, while 0 after a cancel posts nothing, because the cancel
                // button already sent DOWN_ERROR.
                if (downloadSize > 0) {
                    // 下载成功
                    message.what = DOWN_OK;
                    handler.sendMessage(message);
                } else if (isCancle) {
                    message.what = DOWN_ERROR;
                    handler.sendMessage(message);
                }
            } catch (Exception e) {
                e.printStackTrace();
                message.what = DOWN_ERROR;
                handler.sendMessage(message);
            }
        }
    }

    /**
     * 安装APK
     */
    private void installApk() {
        // Opens the installer for the downloaded file through a file Uri and the package-archive
        // MIME type. FLAG_ACTIVITY_NEW_TASK lets a non-Activity context start it, and this app's
        // process is killed right after the hand-off.
        Uri updateUri = Uri.fromFile(FileUtil.updateFile);
        Intent installIntent = new Intent(Intent.ACTION_VIEW);
        installIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        installIntent.setDataAndType(updateUri,
                "application/vnd.android.package-archive");
        context.startActivity(installIntent);
        Process.killProcess(Process.myPid());
    }


    /**
     * 创建下载框
     */
    public AlertDialog getDownLoadDialog(){
        // Cancel clears isCancle and posts DOWN_ERROR, so the loop stops at its next chunk and the
        // user lands on MainActivity_; setCancelable(false) keeps back presses and outside touches
        // from closing the dialog.
        AlertDialog.Builder builder=new AlertDialog.Builder(context);

        builder.setTitle("下载中........");
        builder.setMessage("预计2分钟以内可以下载完成!");
        View view=LayoutInflater.from(context).inflate(R.layout.progress_dialog,null);
        ProgressBar bar=(ProgressBar)view.findViewById(R.id.progress);

        builder.setView(view);

        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                isCancle=false;
                //取消时就进入首页

                handler.sendEmptyMessage(DOWN_ERROR);

            }
        });

        builder.setCancelable(false);

        return builder.create();

    }
    /**
     * 创建不可以取消的下载框
     */
    public AlertDialog getNotCanlcleDialog(){
        // The same dialog without any button, so only handler can close it once the download ends
        // or fails.
        AlertDialog.Builder builder=new AlertDialog.Builder(context);

        builder.setTitle("下载中........");
        builder.setMessage("预计2分钟以内可以下载完成!");
        View view=LayoutInflater.from(context).inflate(R.layout.progress_dialog,null);
        ProgressBar bar=(ProgressBar)view.findViewById(R.id.progress);

        builder.setView(view);
        
        builder.setCancelable(false);

        return builder.create();

    }
}
