/*
 * Checks a server endpoint for a newer app version, downloads the installer package with progress
 * and MD5 checks, and hands the file to the system installer or to an installed market app. One
 * shared instance holds the HTTP client, the installer path (also kept in preferences under
 * "apkpath"), and the success and cancel flags that downLoadFile, completeDownLoad and
 * checkisHasDownComplete read and write. getVersionInfo runs on a pool thread and answers through
 * VersionInfoListener. downLoadFile blocks its caller and reports through DownLoadListener, so it
 * must run off the UI thread, where Android forbids network I/O.
 */
package com.calnerio.ekaikai.version;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.calnerio.ekaikai.data.HostConfig;
import com.calnerio.ekaikai.version.model.VersionInfo;
import com.bralevex.tcbox.log.Logger;
import com.bralevex.tcbox.data.AppConfig;

import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

import javax.net.ssl.HttpsURLConnection;

import okhttp3.ConnectionSpec;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

public class AppUpdater {
    /**http 连接对象*/
    private OkHttpClient httpClient;
    /**版本信息接口地址*/
    public static String APK_UPDATE_INFO_URL = HostConfig.HOST + "/app/ver";
    /**新版本安装包下载任务*/
    private Runnable downloadTask;

    /**
     * Holds the result of the last checkisHasDownComplete call; nothing else in this class sets
     * it.
     */
    private boolean downloadSucceeded;
    /**
     * Reset at the start of each downLoadFile and set by completeDownLoad; the copy loop checks it
     * before each write, so a cancel stops at the next 1024-byte chunk.
     */
    private boolean downloadCancelled = false;

    /**
     * Restored from preferences at construction, replaced by downLoadFile and installApk(String),
     * and read by installApk().
     */
    private String apkPath;

    private Context context;

    /**
     * Creates the instance lazily; the first context passed is kept, and the arguments of later
     * calls are ignored.
     */
    public static AppUpdater instance(Context context){
        if(null == instance){
            instance = new AppUpdater(context);
        }
        return instance;
    }

    private static AppUpdater instance;

    private AppUpdater(Context context){
        this.context = context;
        httpClient = createHttpClient(context);
        // 读取上次保存的APK下载路径
        apkPath = (String)PreferenceUtils.get(context, "apkpath","");
    }

    private OkHttpClient createHttpClient(Context context){
        OkHttpClient.Builder httpBuilder = new OkHttpClient.Builder();
        // Allows both modern TLS and plain HTTP, so the version request works with either scheme
        // in HostConfig.HOST.
        httpBuilder.connectionSpecs(Arrays.asList(ConnectionSpec.MODERN_TLS, ConnectionSpec.CLEARTEXT));
        // Header logging is added unless Logger.LEVEL is Integer.MAX_VALUE.
        if(Logger.LEVEL != Integer.MAX_VALUE) {
            HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor();
            interceptor.setLevel(HttpLoggingInterceptor.Level.HEADERS);
            httpBuilder.addInterceptor(interceptor);
        }
        return httpBuilder.build();
    }


    public void getVersionInfo(VersionInfoListener listener) {
        // The request and the parsing run on the download pool, so the listener is called on a
        // pool thread, not the caller's thread.
        DownLoadPoolHolder.getDownLoadThreadPoolProxy().execute(() -> {
            Request request = new Request.Builder()
                    .url(APK_UPDATE_INFO_URL)
                    .get()
                    .build();
            String rspStr = "";
            try {
                Response rsp = httpClient.newCall(request).execute();
                // A non-2xx status leaves rspStr empty.
                if (rsp.isSuccessful()) {
                    rspStr =  rsp.body().string();
                } else {
                    Logger.i("request ic_setup_failed: " + rsp.code() + ", " + rsp.message());
                }
                rsp.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            Logger.i("res:\n" + rspStr);
            // An empty body, from a failed status or an IOException, means the listener is not
            // called at all; only a parse error or a version that is not newer yields null.
            if(!rspStr.isEmpty()) {
                VersionInfo info;
                try {
                    info = JSON.parseObject(rspStr, VersionInfo.class);
                }catch (JSONException e){
                    listener.GetVersionInfoListener(null);
                    return;
                }
                // compareVersion returns 1 only when the server version is newer, e.g. local 2.0
                // against server 2.1; an equal or older server version gives null.
                if(info.compareVersion(getAppVersionName(), info.getVersion()) == 1){
                        listener.GetVersionInfoListener(info);
                }else{
                    //已是最新版本
                    listener.GetVersionInfoListener(null);
                }
            }
        });
    }

    public boolean isDownLoadSuccess(){
        return downloadSucceeded;
    }

    /**
     * 检查是否已下载完成的安装包
     */
    public boolean checkisHasDownComplete(){
        // With no stored path, the previous flag value is returned unchanged, which is false on a
        // fresh instance.
        if(!TextUtils.isEmpty(apkPath)){
            File apkFile = new File(apkPath);
            if(apkFile.exists() && checkMd5(apkPath)){
                downloadSucceeded = true;
            }else{
                downloadSucceeded = false;
            }
        }
        return downloadSucceeded;
    }

    /**
     * 存储的MD5与配置检验
     */
    private boolean checkMd5(String filePath){
        //存储的MD5 进行比较校验
        File storeFile = new File(filePath);
        // The downloaded file counts as complete only if its MD5 equals the value stored under
        // "APKMD5".
        String storeMd5 = FileUtils.getMd5(storeFile);
        String md5 = (String) PreferenceUtils.get(context, "APKMD5", "");
        if (storeMd5.equals(md5)) {
            return true;
        }
        return false;
    }

    private String getAppVersionName() {
        String versionName = "";
        try {
            PackageInfo pi = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            versionName = pi.versionName;
            // A null or empty versionName yields "", and so does any exception from the package
            // lookup.
            if (versionName == null || versionName.length() <= 0) {
                return "";
            }
        } catch (Exception e) {
            Log.e("VersionInfo", "Exception", e);
        }
        return versionName;
    }

    /**
     * 下载安装包
     */
    public void downLoadNewVersion(VersionInfo info, DownLoadListener listener){

        downloadTask = new Runnable() {
            @Override
            public void run() {

            }
        };
    }



    public void downLoadFile(String fileUrl, String md5, String storePath, DownLoadListener listener){
        int fileLength;//文件长度
        long startPos = 0;
        InputStream is = null;
        FileOutputStream os = null;
        downloadCancelled = false;
        // storePath is relative to the external storage root. The path is saved before the
        // download starts, so after a restart checkisHasDownComplete can find the file.
        File downloadFile = new File(Environment.getExternalStorageDirectory(), storePath);
        apkPath = downloadFile.getAbsolutePath();
        // 保存APK下载路径
        PreferenceUtils.put(context, "apkpath", apkPath);
        // Any old file is removed first, so if the request fails, no earlier copy remains at that
        // path.
        if(downloadFile.exists()){
            downloadFile.delete();
        }
        try {
            URL url = new URL(fileUrl);
            // The cast requires an https URL; with an http URL the cast throws, and the catch
            // reports it through DownLoadFailListener.
            HttpsURLConnection conn = (HttpsURLConnection) url.openConnection();
            conn.setConnectTimeout(5000);//设置连接超时间
            conn.setReadTimeout(5000);//设置读取超时间
            //获取返回码
            conn.connect();
            // Any status other than 200 ends with DownLoadFailListener, and nothing is written.
            if (HttpURLConnection.HTTP_OK != conn.getResponseCode()) {
                listener.DownLoadFailListener();
                return;
            }

            //获取内容长度
            fileLength = conn.getContentLength();

            is = conn.getInputStream();

            //进行写文件操作
            os = new FileOutputStream(downloadFile);
            // getContentLength gives -1 when the server sends no length, and that -1 is then
            // passed as totalSize in every progress report.
            byte[] buffer = new byte[1024];
            int len = 0;
            // startPos adds up the bytes written, so after three full chunks a report carries
            // 3072.
            while ((len = is.read(buffer)) != -1) {
                if(downloadCancelled == true){
                    // 取消下载
                    break;
                }
                os.write(buffer, 0, len);
                startPos = startPos + len;
                reportProgress(fileLength, startPos, listener);
            }
            // A cancelled download gets no final callback, and the partial file stays on disk.
            if(!downloadCancelled){
                //进行MD5校验
                String storeMd5 = FileUtils.getMd5(downloadFile);
                // The completion signal is totalSize 100 and loadedSize 0; isresult is true when
                // the computed MD5 differs from the expected one, so true means a bad file.
                listener.DownLoadProgressListener(100L, 0L, !md5.equals(storeMd5));
            }
        } catch (Exception e) {
            e.printStackTrace();
            // A failure can come after some progress reports have already been sent.
            listener.DownLoadFailListener();
        } finally {
            // Both streams are closed in every case, including the early return on a bad status;
            // close ignores null streams that were never opened.
            close(is);
            close(os);

        }
    }

    private void reportProgress(long fileLength, long current, DownLoadListener listener) {
        listener.DownLoadProgressListener(fileLength, current,false);

    }

    /**
     * Submits only the Runnable set by downLoadNewVersion; the call does nothing before that or
     * after completeDownLoad clears it.
     */
    public void startDownLoad(){
        if(downloadTask != null) {
            DownLoadPoolHolder.getDownLoadThreadPoolProxy().execute(downloadTask);
        }
    }

    //完成安装包的下载
    public void completeDownLoad(){
        //取消下载
        downloadCancelled = true;
        // Clearing the task makes later startDownLoad calls do nothing until downLoadNewVersion
        // runs again.
        downloadTask = null;
        //清除已有安装包
        File targetFile = new File(Environment.getExternalStorageDirectory(), context.getPackageName() + ".apk");
        // The file deleted here is <package name>.apk at the storage root. It is the same file as
        // apkPath only when downLoadFile was given that storePath.
        if(targetFile.exists()){
            targetFile.delete();
        }
    }

    /**
     * 执行安装包安装
     */
    public void installApk(){
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Builds a file: URI from apkPath with the package-archive MIME type;
        // FLAG_ACTIVITY_NEW_TASK lets the activity start from a non-activity context.
        intent.setDataAndType(Uri.parse("file:" + this.apkPath), "application/vnd.android.package-archive");
        context.startActivity(intent);
    }

    /**
     * 关闭资源
     */
    public boolean close(Closeable closeable) {
        if (null != closeable) {
            try {
                closeable.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        // Always returns true, even when close threw.
        return true;
    }

    /**
     * 执行安装包安装
     */
    public void installApk(String filePath){
        // Changes the path in memory only; preferences keep the old value under "apkpath".
        this.apkPath = filePath;
        installApk();
    }

    /**
     * 检查本地存储中apk是否为最新版本
     */
    public boolean checkLocalNewestApk(String md5){
        //检查存储地址
        String localSavePath = (String)PreferenceUtils.get(AppConfig.getApplicationContext(), "APKDOWNPATH", "");
        // Reads the path stored under "APKDOWNPATH", a different key from the "apkpath" that
        // downLoadFile writes, and uses the application context from AppConfig.
        if(!TextUtils.isEmpty(localSavePath)) {
            File localFile = new File(localSavePath);
            if (localFile.exists() && FileUtils.getMd5(localFile).equals(md5)) {
                //不用更新
                return true;
            }
        }
        return false;
    }

    public interface VersionInfoListener{
        void GetVersionInfoListener(VersionInfo object);
    }

    public interface DownLoadListener{
        /**
         * isresult is false in every progress report; it can be true only on the final call
         * (totalSize 100, loadedSize 0), where it means an MD5 mismatch.
         */
        void DownLoadProgressListener(long totalSize, long loadedSize, boolean isresult);
        void DownLoadFailListener();
    }

    public static boolean showUpdateByAppMarket(Context context, VersionInfo versionInfo){
        // Overwrites the caller's packageName with this app's own, which openMarketDetail then
        // passes as the "toAppId" extra.
        versionInfo.packageName = context.getPackageName();
        // Tries the market's detail page first, then its home screen; false means no market
        // activity could be started.
        boolean issuc = openMarketDetail(context, versionInfo);
        if(issuc){
            return true;
        }
        issuc = openMarketHome(context, versionInfo);
        if(issuc){
            return true;
        }
        return false;
    }

    private static boolean openMarketDetail(Context context, VersionInfo versionInfo){
        final String MARKET_PACKAGE_NAME = "com.centerm.lklapplicationshop";
        Intent intent = buildLauncherIntent(context, MARKET_PACKAGE_NAME);
        if(null == intent){
            return false;
        }
        //跳到应用详情的参数
        intent.putExtra("toAppId", versionInfo.packageName);
        context.startActivity(intent);
        return true;
    }

    private static boolean openMarketHome(Context context, VersionInfo versionInfo){
        final String MARKET_PACKAGE_NAME = "com.centerm.lklapplicationshop";
        Intent intent = buildLauncherIntent(context, MARKET_PACKAGE_NAME);
        if(null == intent){
            return false;
        }

        context.startActivity(intent);
        return true;
    }

    /**
     * Returns null when the package is not installed or has no launcher activity; otherwise it
     * returns an explicit intent for the first launcher activity found.
     */
    private static Intent buildLauncherIntent(Context context, String packageName){
        PackageManager manager = context.getPackageManager();
        PackageInfo packageInfo = null;
        try {
            packageInfo = manager.getPackageInfo(packageName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        if (packageInfo == null) {
            return null;
        }
        String packageName1 = packageInfo.packageName;
        Intent intent = new Intent("android.intent.action.MAIN", null);
        intent.addCategory("android.intent.category.LAUNCHER");
        intent.setPackage(packageName1);
        List<ResolveInfo> resolveinfoList = manager.queryIntentActivities(intent, 0);
        Iterator it = resolveinfoList.iterator();
        if (!it.hasNext()) {
            return null;
        }
        ResolveInfo resolveinfo = (ResolveInfo) it.next();
        if (resolveinfo == null) {
            return null;
        }
        String className = resolveinfo.activityInfo.name;
        Intent resultIntent = new Intent(Intent.ACTION_MAIN);
        resultIntent.addCategory(Intent.CATEGORY_LAUNCHER);
        ComponentName cn = new ComponentName(packageName1, className);
        // CLEAR_TASK together with NEW_TASK clears the target's existing task, so the market
        // starts fresh and receives the intent's extras.
        resultIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TASK);
        resultIntent.setComponent(cn);
        return resultIntent;
    }

}
