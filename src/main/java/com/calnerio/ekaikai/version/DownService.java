/*
 * Downloads an update APK over HTTP into external storage, resuming by byte range when a partial
 * file exists, then checks its MD5 and starts installation. onStartCommand reads the URL and
 * version from ConfigPreferences, prepares the target file, stores its path under APKDOWNPATH and
 * starts a worker thread. The worker reports percent progress through the caller's ResultReceiver.
 * On success or on an exception it posts one message to a main-thread Handler, which installs or
 * shows a toast, then stops the service.
 */
package com.calnerio.ekaikai.version;

import android.annotation.SuppressLint;
import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.ResultReceiver;
import android.widget.Toast;

import com.calnerio.ekaikai.context.AppConstants;
import com.calnerio.ekaikai.util.AppUpdater;
import com.calnerio.ekaikai.util.ConfigPreferences;
import com.calnerio.ekaikai.util.Md5Util;
import com.calnerio.ekaikai.util.StringUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class DownService extends Service {

	private String apkVersion ;
	private String apkPath;
	private String downloadPath;
	/**
	 * Supplied by the starter in the "receiver" extra; while null, progress is computed but not
	 * reported.
	 */
	private ResultReceiver receiver;
	/**
	 * The what codes of the Message that the worker thread posts to the handler built in
	 * startDownload.
	 */
	private final int downloadFailMsg = 1003;
	private final int downloadSuccessMsg = 1002;
	/**
	 * Result code sent with every progress bundle; UpdateDialog.DownReceiver ignores the code and
	 * reads only the "progress" int.
	 */
	public static final int UPDATE_PROGRESS = 8344;
	

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
        // A start intent without a receiver leaves the previously stored one in place.
        if(intent!=null&&intent.getParcelableExtra("receiver")!=null){
        	receiver = intent.getParcelableExtra("receiver");
        }
		apkPath = (String) ConfigPreferences.get(getApplicationContext(), AppConstants.APKPATH, "");
		apkVersion = (String) ConfigPreferences.get(getApplicationContext(), AppConstants.APKVERSION, "");
		// apkVersion must already be loaded here because the file name embeds it.
		downloadPath = prepareDownloadFile();
    	// UpdateDialog reads this key to install a file that is already downloaded.
    	ConfigPreferences.put(getApplicationContext(), AppConstants.APKDOWNPATH, downloadPath);
		startDownload();
		return super.onStartCommand(intent, flags, startId);
	}
	
	@SuppressLint("HandlerLeak")
	private void startDownload() {
		// Created on the thread running onStartCommand, the main thread, so handleMessage can show
		// toasts and stop the service there.
		Handler handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				switch (msg.what) {
				case downloadFailMsg:
					Toast.makeText(getApplicationContext(), "下载失败", Toast.LENGTH_SHORT).show();
					stopSelf();
					break;
				case downloadSuccessMsg:
					verifyAndInstall();
					stopSelf();
					break;
				default:
					stopSelf();
					break;
				}
			}
		};
		final Message msg = new Message();
		// runDownload blocks on network I/O, so it runs off the main thread.
		new Thread(() -> runDownload(msg,handler)).start();
	}

	private void runDownload(Message msg,Handler handler){
		long result = 0l;
		try {
			result = downloadUpdateFile(apkPath, downloadPath);
			// A result of zero posts no message at all.
			if (result > 0) {
				msg.what = downloadSuccessMsg;
				handler.sendMessage(msg);
			}
		} catch (Exception e) {
			e.printStackTrace();
			msg.what = downloadFailMsg;
			handler.sendMessage(msg);
		}
	}
	
    private String prepareDownloadFile() {
        File appDir =new File(Environment.getExternalStorageDirectory(), getApplicationContext().getPackageName()+"_"+apkVersion+".apk");
        // An existing file is deleted and a missing one is created empty, so the first request
        // starts from byte 0: either without a Range header, or with bytes=0- for the new empty
        // file.
        if(appDir.exists()){
        	appDir.delete();
        }else{
            try {
				appDir.createNewFile();
			} catch (IOException e) {
				e.printStackTrace();
			}
        }
        return appDir.getAbsolutePath();
    }
    @Override
    public IBinder onBind(Intent intent) {
    	return null;
    } 
    
    private void verifyAndInstall() {
    	// Installs only when the MD5 of the written file equals the value stored under APKMD5;
    	// otherwise it shows a toast and does not install.
    	final File apkFile = new File(downloadPath);
		String downloadMD5 = Md5Util.getMd5(apkFile);
		String configMD5 = (String) ConfigPreferences.get(getApplicationContext(),AppConstants.APKMD5, "");
		if(configMD5.equals(downloadMD5)){
			AppUpdater.instance(this).installApk(this, apkFile.getAbsolutePath());
		}else{
			StringUtils.showToast(getApplicationContext(), "文件校验失败");
		}
    }

	public long downloadUpdateFile(String remoteFilePath, String localFilePath) throws Exception {
		HttpURLConnection urlConnection = openConnection2(remoteFilePath, localFilePath);
		int statusCode = urlConnection.getResponseCode();
		// A 404 throws, so runDownload reports failure; a 302 is followed once to its Location
		// header, and other codes fall through to reading the body.
		if (statusCode == HttpURLConnection.HTTP_NOT_FOUND) {
			throw new Exception("fail!");
		}else if(statusCode == HttpURLConnection.HTTP_MOVED_TEMP){
			urlConnection.disconnect();
			urlConnection = openConnection2(urlConnection.getHeaderField("Location"), localFilePath);
		}	
		double contentLength = urlConnection.getContentLength();
		InputStream is = urlConnection.getInputStream();
		// Append mode is used only for 206 Partial Content, so a ranged reply extends the existing
		// file and a full reply overwrites it.
		OutputStream os = new FileOutputStream(localFilePath, urlConnection.getResponseCode() == HttpURLConnection.HTTP_PARTIAL);
		double total = 0;
		byte buf[] = new byte[1024];
		int currentPercent = 0;
		int percent = 0;
		while (true) {
			int numread = is.read(buf);
			if (numread == -1) {
				break;
			}
			os.write(buf, 0, numread);
			total += numread;
			// The percentage is truncated and one below the true value: with contentLength 2000
			// and total 1024, 51.2 - 1 gives 50.
			percent =(int)((total * 100 / contentLength)  -1) ;
			// currentPercent rises by at most one per chunk, so the reported value trails the
			// computed one: for a 2000-byte file, chunk 1 reports 1 and chunk 2 reports 2 although
			// percent is 99.
			if(currentPercent == 0 || percent >=currentPercent){
				++currentPercent;
				if(receiver != null){
					Bundle bundle = new Bundle();
					bundle.putInt("progress", currentPercent);
					receiver.send(UPDATE_PROGRESS, bundle);
				}
			}
		}
		// A stream that ends short of the announced length triggers another call, whose request
		// asks for a Range from the current file length; the returned count covers only this
		// call's bytes.
		if (contentLength > total) {
			downloadUpdateFile(remoteFilePath,localFilePath);
		}
		urlConnection.disconnect();
		is.close();
		os.flush();
		os.close();
		return (long) total;
	}

    private HttpURLConnection openConnection2(String remoteFilePath ,String localFilePath) throws IOException{
    	URL url = new URL(remoteFilePath);
    	HttpURLConnection urlConnection = (HttpURLConnection) url.openConnection();
    	// The 5-second connect and 10-second read timeouts surface as exceptions in runDownload.
    	urlConnection.setConnectTimeout(5000);
    	urlConnection.setReadTimeout(10000);
    	// Asks for an uncompressed body so the bytes read can be compared with getContentLength.
    	urlConnection.setRequestProperty("Accept-Encoding", "identity");
    	File tempFile = new File(localFilePath);
    	// Requests only the bytes past what the local file holds; a 1500-byte file yields
    	// bytes=1500-.
    	if (tempFile.exists())
    	{
    		urlConnection.setRequestProperty("Range", "bytes="+tempFile.length()+"-");//设置从何处开始请求数据
    	}
    	urlConnection.connect();
    	return urlConnection;
    }

}
