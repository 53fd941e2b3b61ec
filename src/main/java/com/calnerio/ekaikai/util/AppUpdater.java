/*
 * Checks a server for a newer app version, downloads the APK to external storage, verifies it by
 * MD5 and launches the system installer, or else opens an installed app market. A single shared
 * instance from instance() holds an OkHttpClient for the version query, the APK path that
 * downLoadFile saves to ConfigPreferences and installApk reads, and a downLoadFinished flag that
 * completeDownLoad sets to stop a running download. Version queries run on the download thread
 * pool and report through VersionInfoListener. downLoadFile runs on the caller's thread and
 * reports progress, failure and the MD5 result through DownLoadListener.
 */
package com.calnerio.ekaikai.util;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.calnerio.ekaikai.context.AppConstants;
import com.calnerio.ekaikai.context.EkkAppContext;
import com.calnerio.ekaikai.data.HostConfig;
import com.calnerio.ekaikai.version.ThreadPoolProxyHolder;
import com.calnerio.ekaikai.version.model.VersionInfo;

import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.SecureRandom;
import java.util.Arrays;
import java.util.List;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;

import okhttp3.ConnectionSpec;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

public class AppUpdater {

    private OkHttpClient httpClient;
    private Context context;

    /**
     * Mutable and rebuilt from HostConfig.HOST on every instance() call, so a host change takes
     * effect on the next version query.
     */
    public static String APK_UPDATE_INFO_URL = HostConfig.HOST + "/app/ver";
    /**
     * Reset to false at the start of downLoadFile and set to true by completeDownLoad; the copy
     * loop checks it between chunks to stop early.
     */
    private boolean downLoadFinished = false;
    /**
     * Assigned only by downLoadNewVersion and cleared by completeDownLoad; startDownLoad runs it
     * only while it is non-null.
     */
    private Runnable downLoadTask;
    private static AppUpdater instance;
    /**
     * Absolute path of the last downloaded APK, used by checkisHasDownComplete and installApk.
     */
    private String apkPath;
    private boolean downLoadSuccess;

    private AppUpdater(Context context) {
        this.context = context;
        httpClient = createHttpClient(context);
        // Restores the path saved by an earlier downLoadFile, so a download from a previous run
        // can still be checked and installed.
        apkPath = (String) ConfigPreferences.get(this.context, AppConstants.APKPATH, "");
    }

    /**
     * Lazily creates the shared instance with the first context passed; later contexts are
     * ignored.
     */
    public static AppUpdater instance(Context context){
        if(instance==null){
            instance = new AppUpdater(context);
        }

        APK_UPDATE_INFO_URL = HostConfig.HOST + "/app/ver";
        return instance;
    }
    
    private OkHttpClient createHttpClient(Context context) {
        // MODERN_TLS plus CLEARTEXT lets the client reach both https and plain http hosts.
        OkHttpClient.Builder builder = new OkHttpClient.Builder()
                .connectionSpecs(Arrays.asList(ConnectionSpec.MODERN_TLS, ConnectionSpec.CLEARTEXT));
        // Header logging is added unless Logger.LEVEL is Integer.MAX_VALUE.
        if (Logger.LEVEL != Integer.MAX_VALUE) {
            HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor();
            interceptor.setLevel(HttpLoggingInterceptor.Level.HEADERS);
            builder.addInterceptor(interceptor);
        }

        return builder.build();
    }

    public void getVersionInfo(VersionInfoListener listener) {
        // The blocking HTTP call runs on the download pool, so the listener is also called on that
        // pool thread, not on the caller's.
        ThreadPoolProxyHolder.getDownLoadThreadPoolProxy().execute(() -> requestVersionInfo(listener));
    }

    private void requestVersionInfo(VersionInfoListener listener) {
        Request request = new Request.Builder()
                .url(APK_UPDATE_INFO_URL)
                .get()
                .build();

        // Stays empty on non-2xx responses and IO errors, and in that case the listener is not
        // called at all.
        String res = "";
        try {
            Response response = httpClient.newCall(request).execute();
            if (response.isSuccessful()) {
                res = response.body().string();
            } else {
                Log.i(getClass().getSimpleName(), "request ic_setup_failed: " +
                        response.code() + ", " + response.message());
            }
            response.close();
        } catch (IOException e) {
            e.printStackTrace();
        }

        Log.i(getClass().getSimpleName(), "res:\n" + res);
        VersionInfo info = null;
        if (!res.isEmpty()) {
            try {
                info = JSON.parseObject(res, VersionInfo.class);
            } catch (JSONException e1) {
                listener.GetVersionInfoListener(null);
                return;
            }

            // The update is offered only when compareVersion returns 1 for the installed version
            // name against the server version; otherwise null is reported. The same comparison
            // against required_version decides whether the update is marked required.
            if (info.compareVersion(getCurrentVersionName(), info.getVersion()) == 1) {
                info.setRequired(info.compareVersion(getCurrentVersionName(), info.getRequired_version()) == 1 ? true : false);
                listener.GetVersionInfoListener(info);
            } else {
                listener.GetVersionInfoListener(null);
            }
        }
    }

    public boolean isDownLoadSuccess() {
        return downLoadSuccess;
    }

    /**
     * 检测本地是否已存在下载的文件
     *
     * @return
     */
    public boolean checkisHasDownComplete() {
        // With no saved path, the previous downLoadSuccess value (initially false) is returned
        // unchanged.
        if (!TextUtils.isEmpty(apkPath)) {
            File localFile = new File(apkPath);
            boolean exists = localFile.exists();
            downLoadSuccess = exists;
            if (exists) {
                // An existing file counts only if its MD5 matches the value stored under
                // AppConstants.APKMD5.
                downLoadSuccess = verifyMd5(apkPath);
            }
        }
        return downLoadSuccess;
    }

    /**
     * 校验文件Md5
     *
     * @param apkPath
     * @return
     */
    private boolean verifyMd5(String apkPath) {
        String md5 = Md5Util.getMd5(new File(apkPath));
        String localMd5 = (String) ConfigPreferences.get(context, AppConstants.APKMD5, "");
        return md5.equals(localMd5);
    }

    private String getCurrentVersionName() {
        String versionName = "";
        try {
            PackageInfo packageInfo = context.getPackageManager().
                    getPackageInfo(context.getPackageName(), 0);
            versionName = packageInfo.versionName;
            // A missing or empty version name yields "", and a lookup exception also leaves ""
            // because versionName starts as "".
            if (versionName == null || versionName.length() <= 0) {
                return "";
            }
        } catch (Exception e) {
            Log.e("VersionInfo", "Exception", e);
        }
        return versionName;
    }


    public interface VersionInfoListener {
        void GetVersionInfoListener(VersionInfo versionInfo);
    }

    public interface DownLoadListener {
        void DownLoadProgressListener(long total, long current, boolean checkFailed);

        void DownLoadFailListener();
    }

    public void downLoadNewVersion(VersionInfo infoBean, DownLoadListener downLoadListener) {
        downLoadTask = new Runnable() {
            @Override
            public void run() {

            }
        };
    }

    /**
     * @param urlStr           文件url路径
     * @param md5              文件MD5值，用于判断文件是否下载成功
     * @param apkName          需要保存的文件名称
     * @param downLoadListener 下载进度及结果的回调
     */
    public void downLoadFile(String urlStr, String md5, String apkName, DownLoadListener downLoadListener) {
        downLoadFinished = false;
        // The file is placed directly under the external storage root, named by the caller's
        // apkName.
        File downloadDir = Environment.getExternalStorageDirectory();
        File localFIle = new File(downloadDir, apkName);
        // A canonical-path check rejects names such as "../x.apk" that resolve outside the storage
        // root; the failure listener is called and nothing is written.
        if (!isInsideDirectory(downloadDir, localFIle)) {
            downLoadListener.DownLoadFailListener();
            return;
        }
        // The path is saved before the transfer starts, so an interrupted download still leaves it
        // recorded, and checkisHasDownComplete relies on the MD5 comparison to tell a complete
        // file from a partial one.
        apkPath = localFIle.getAbsolutePath();
        ConfigPreferences.put(context, AppConstants.APKPATH, apkPath);
        // An old file of the same name is removed so the stream starts from an empty file.
        if (localFIle.exists()) {
            localFIle.delete();
        }
        FileOutputStream fos = null;
        InputStream in = null;
        try {
            URL url = new URL(urlStr);
            // The cast requires an https URL; an http URL throws ClassCastException, which the
            // catch below reports as a download failure.
            HttpsURLConnection connection = (HttpsURLConnection) url.openConnection();
            // If the context could not be created, the connection keeps its default socket
            // factory.
            SSLContext sslContext = createSslContext();
            if (sslContext != null) {
                connection.setSSLSocketFactory(sslContext.getSocketFactory());
            }
            //超时时间设置
            connection.setConnectTimeout(5000);//连接超时
            connection.setReadTimeout(5000);//读取超时
            connection.connect();
            //如果是200代表连接成功
            if (HttpURLConnection.HTTP_OK == connection.getResponseCode()) {
                // getContentLength returns -1 when the server sends no length, and that -1 is
                // passed to the listener as total.
                long total = connection.getContentLength();
                long current = 0;
                in = connection.getInputStream();//得到服务端放回来的输入流
                fos = new FileOutputStream(localFIle);
                byte[] bytes = new byte[1024];
                int len;
                while ((len = in.read(bytes)) != -1) {
                    // Checked before each write so completeDownLoad can stop the loop; the partly
                    // written file stays on disk and the streams are closed in finally.
                    if (downLoadFinished) {
                        return;
                    }
                    fos.write(bytes, 0, len);//将输入流里面读到的内存写到流里
                    current += len;
                    // One progress callback per chunk of at most 1024 bytes; e.g. a 2500-byte body
                    // that arrives in full chunks gives callbacks at 1024, 2048 and 2500.
                    notifyProgress(total, current, downLoadListener);
                }
                if (downLoadFinished) {
                    return;
                }
                // Completion is signalled with the fixed values 100 and 0, and the third argument
                // is true when the file's MD5 differs from the expected md5.
                boolean equals = md5.equals(Md5Util.getMd5(localFIle));
                // 第三个参数为true表示MD5校验失败
                downLoadListener.DownLoadProgressListener(100, 0, !equals);
            } else {
                // Any status other than 200, including other 2xx codes, is treated as failure.
                downLoadListener.DownLoadFailListener();
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Covers malformed URLs, timeouts after 5000 ms, IO errors and the cast failure above.
            downLoadListener.DownLoadFailListener();
        } finally {
            close(in);
            close(fos);
        }
    }

    private void notifyProgress(long total, long current, DownLoadListener downLoadListener) {
        downLoadListener.DownLoadProgressListener(total, current, false);
    }

    private static boolean isInsideDirectory(File dir, File file) {
        try {
            String dirPath = dir.getCanonicalPath();
            String filePath = file.getCanonicalPath();
            // Appending the separator stops a sibling such as "/storage2/a.apk" from matching the
            // directory "/storage"; a canonicalisation error counts as outside.
            return filePath.startsWith(dirPath + File.separator);
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * 创建使用系统默认证书校验的TLS上下文
     *
     * @return
     */
    private SSLContext createSslContext() {
        try {
            SSLContext ssl = SSLContext.getInstance("TLS");
            // Null key and trust managers make init use the platform defaults, so server
            // certificates are checked against the system store.
            ssl.init(null, null, new SecureRandom());
            return ssl;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    public void startDownLoad() {
        // Does nothing until downLoadNewVersion has assigned a task; the task then runs on the
        // download thread pool.
        if (downLoadTask != null) {
            ThreadPoolProxyHolder.getDownLoadThreadPoolProxy().execute(downLoadTask);
        }
    }

    public void completeDownLoad() {
        // Stops a running downLoadFile loop, drops the pending task and deletes the file named
        // after the app package under the storage root.
        downLoadFinished = true;
        downLoadTask = null;
        File localFIle = new File(Environment.getExternalStorageDirectory(),
                context.getPackageName() + ".apk");
        if (localFIle.exists()) {
            localFIle.delete();
        }
    }


    public void installApk(Context context) {
        Intent intent = new Intent("android.intent.action.VIEW");
        intent.addCategory("android.intent.category.DEFAULT");
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK); // 使用Context来启动Activity，Android要求加下这句
        Uri uri;
        // From API 24 a file: URI passed to another app is rejected, so a content URI from the
        // FileProvider with authority packageName + ".my.provider" is used instead.
        if (Build.VERSION.SDK_INT >= 24) {
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION); // 给目标应用一个临时授权
            uri = FileProvider.getUriForFile(context, context.getPackageName() + ".my.provider", new File(apkPath));
        } else {
            // Older versions accept a direct file: URI to apkPath.
            uri = Uri.parse("file:" + apkPath);
        }
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        context.startActivity(intent);
    }

    /**
     * Always returns true; a null argument is skipped and close failures are only printed.
     */
    public boolean close(Closeable st) {
        if (null != st) {
            try {
                st.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return true;
    }

    public void installApk(Context context, String apkPath) {
        // Overwrites the stored path for this instance, so later installApk(Context) calls use it
        // too; exceptions from launching the installer are printed and swallowed.
        this.apkPath = apkPath;
        try {
            installApk(context);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 判断本地已存在下载好的最新APK
     *
     * @param md5
     * @return
     */
    public boolean checkLocalNewestApk(String md5) {
        //判断本地是否已经存在新的文件
        String localNewestApk = (String) ConfigPreferences.get(EkkAppContext.getInstance().getApplication().getApplicationContext(), AppConstants.APKDOWNPATH, "");
        // The path is read from AppConstants.APKDOWNPATH, a different key from the APKPATH that
        // downLoadFile writes, and counts only if the file exists and its MD5 equals md5.
        if (!TextUtils.isEmpty(localNewestApk)) {
            File apkFile = new File(localNewestApk);
            if (apkFile.exists()) {
                String fileMd5 = Md5Util.getMd5(apkFile);
                if (fileMd5.equals(md5)) {
                    return true;
                }
            }
        }
        return false;
    }

    public static boolean showUpdateByAppMarket(Context ctx, VersionInfo versionInfo) {
        // Records this app's package name so openInMarketDetail can pass it as the toAppId extra.
        versionInfo.packageName = ctx.getPackageName();
        // The detail screen is tried first and the market home second; false means neither could
        // be opened.
        if (openInMarketDetail(ctx, versionInfo) == true) {
            return true;
        }

        if (openInMarketHome(ctx, versionInfo) == true) {
            return true;
        }

        return false;
    }

    private static boolean openInMarketDetail(Context context, VersionInfo versionInfo) {
        Intent intent = buildMarketIntent(context, "com.centerm.lklapplicationshop");
        if (intent == null) {
            return false;
        }

        intent.putExtra("toAppId", versionInfo.packageName);
        context.startActivity(intent);
        return true;
    }

    private static boolean openInMarketHome(Context context, VersionInfo versionInfo) {
        Intent intent = buildMarketIntent(context, "com.centerm.lklapplicationshop");
        if (intent == null) {
            return false;
        }

        context.startActivity(intent);
        return true;
    }

    private static Intent buildMarketIntent(Context context, String marketPkgName) {
        PackageManager packageManager = context.getPackageManager();
        PackageInfo packageInfo = null;
        try {
            // A market that is not installed throws NameNotFoundException, leaving packageInfo
            // null.
            packageInfo = packageManager.getPackageInfo(marketPkgName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        if (packageInfo == null) {
            return null;
        }


        String packageName = packageInfo.packageName;
        String mainActivityName = null;
        Intent resolveIntent = new Intent(Intent.ACTION_MAIN, null);
        resolveIntent.addCategory(Intent.CATEGORY_LAUNCHER);
        resolveIntent.setPackage(packageName);
        //查询
        List<ResolveInfo> ris = packageManager.queryIntentActivities(resolveIntent, 0);
        // Only the first launcher activity found is used, and finding none gives null.
        ResolveInfo ri = ris.isEmpty() ? null : ris.iterator().next();
        //取第一个结果
        if (ri == null) {
            return null;
        }

        mainActivityName = ri.activityInfo.name;
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);

        ComponentName componentName = new ComponentName(packageName, mainActivityName);
        // CLEAR_TASK with NEW_TASK starts the market in a fresh task, which also allows starting
        // it from a non-activity context.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);

        intent.setComponent(componentName);

        return intent;
    }



}
