/*
 * Checks a server for a newer build of the app and, if the user agrees, downloads and installs it.
 * update parses the XML at xmlUrl on a background thread into a "version:title:content" string,
 * compares the version with the installed version code and asks for confirmation; a positive
 * answer starts a DownloadFileTask on apkUrl. The task writes the package to storage while the
 * shared progressDialog shows progress. On a complete download, installApk hands the file to the
 * system installer and then deletes the app's stored data. cancel dismisses that dialog, so the
 * download discards further data and ends without installing.
 */
package com.solberia.school.update;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.http.AndroidHttpClient;
import android.os.AsyncTask;
import android.os.Environment;
import android.support.v4.content.FileProvider;
import android.util.Log;

import com.solberia.common.Dialog;
import com.solberia.common.PackageInfos;
import com.solberia.school.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.methods.HttpGet;

/**
 * 软件版本更新
 */
public class UpdateVersion {
	
	private Activity activity;
	private String xmlUrl;
	private String apkUrl;
	private String apkFileName = null;
	/**
	 * When true, the "no new version" alert is suppressed, so a silent check shows nothing unless
	 * an update exists.
	 */
	private boolean isFirst = false;
	private int mLocalVersion;
	private int mServerVersion;
	private AsyncTask<String, Integer, String> asyncTask;
	private DownloadFileTask downloadFileTask;
	
	public UpdateVersion(Activity activity, String xmlUrl, String apkUrl, boolean isFirst) {
		this.activity = activity;
		this.xmlUrl = xmlUrl;
		this.apkUrl = apkUrl;
		this.isFirst = isFirst;
	}
	
	/**
	 * 检测更新
	 */
	public void update() {
		// parserXml runs off the UI thread because it opens a network stream; onPostExecute runs
		// on the UI thread, where dialogs can be shown.
		asyncTask = new AsyncTask<String, Integer, String>() {
			@Override
			protected String doInBackground(String... params) {
				return parserXml(params[0]);
			}
			
			@Override
			protected void onPostExecute(String result) {
				boolean flag = false;
				if(result != null && result.length() > 0) {
					// The limit of 3 keeps colons inside the update text: "12:v1.2:Fix: crash"
					// splits into "12", "v1.2" and "Fix: crash".
					String[] data = result.split(":", 3);
					mServerVersion = Integer.parseInt(data[0]);
					String mServerContent = data[2];
					mLocalVersion = PackageInfos.getCode(activity);
					// Only a strictly higher server version offers the update; an equal or lower
					// one falls through to the no-version alert.
					if (mLocalVersion < mServerVersion) {
						flag = true;
						Dialog.confirm(activity, activity.getString(R.string.update_title_ok), activity.getString(R.string.update_title_cancel), mServerContent, new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								downloadFileTask = new DownloadFileTask(activity);
								downloadFileTask.execute(apkUrl);
							}
						});
					}
				}
				if(!flag && !isFirst && activity != null && !activity.isFinishing()) {
					Dialog.alert(activity, activity.getString(R.string.update_title_noversion));
				}
				super.onPostExecute(result);
			}
		};
		asyncTask.execute(xmlUrl);
	}
	
	/**
	 * 解析xml
	 * @param xmlUrl
	 * @return 返回版本号+":"+更新标题+":"+更新内容
	 */
	private String parserXml(String xmlUrl) {
		// Stays null on any exception, on a version of -1, or on an empty title or description;
		// update treats null as no new version.
		String reslut = null;
		InputStream inputStream = null;
		try {
			SAXParserFactory factory = SAXParserFactory.newInstance();
			SAXParser parser = factory.newSAXParser();
			UpdateHandler handler = new UpdateHandler();
			URL url = new URL(xmlUrl);
			inputStream = url.openStream();
			// The handler's result is read only after parse has consumed the whole stream.
			parser.parse(inputStream, handler);
			Update update = handler.getUpdate();
			int mServerVersion = update.getVersion();
			String mServerTitle = update.getTitle();
			String mServerContent = update.getDescription();
			if(mServerVersion != -1 && !"".equals(mServerTitle) && !"".equals(mServerContent)) {
				reslut = String.format("%s:%s:%s", mServerVersion, mServerTitle, mServerContent);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if(inputStream != null) {
				try {
					inputStream.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return reslut;
	}
	
	/**
	 * 关闭对象
	 * @param client
	 * @param inputStream
	 * @param outputStream
	 */
	private void close(AndroidHttpClient client, InputStream inputStream, OutputStream outputStream) {
		try {
			if(outputStream != null) {
				outputStream.close();
			}
			if(inputStream != null) {
				inputStream.close();
			}
			if(client != null) {
				client.close();
			}
		} catch(Exception e) {
			e.printStackTrace();
		}
	}
	
	private File apkFile;
	private File tempFile;
	
	/**
	 * 安装
	 */
	private void installApk() {
		// Runs only when a download has produced apkFile; the installer is started before the
		// app's own data is deleted.
		if(apkFile != null && apkFile.exists()) {
			Intent intent = new Intent(Intent.ACTION_VIEW);
			// 私有目录里的安装包经 FileProvider 交给安装程序，并授予它读取权限
			intent.setDataAndType(FileProvider.getUriForFile(activity, activity.getPackageName() + ".fileprovider", apkFile), "application/vnd.android.package-archive");
			intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
			activity.startActivity(intent);
			// After the installer starts, shared preferences, the internal cache and files, and
			// the external cache when it is mounted are emptied. The package survives because
			// deleteFilesByDirectory skips apkFile, which sits in the files directory when
			// external storage was unavailable.
			deleteFilesByDirectory(new File(activity.getFilesDir().getParent() + "/shared_prefs"));
			deleteFilesByDirectory(activity.getCacheDir());
			deleteFilesByDirectory(activity.getFilesDir());
			if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {   
				deleteFilesByDirectory(activity.getExternalCacheDir());
			}
		}
	}
	
	private void deleteFilesByDirectory(File directory) {
		if (directory != null && directory.exists() && directory.isDirectory()) {
			// Only direct children are deleted, and File.delete leaves in place any subdirectory
			// that still has contents.
			for (File item : directory.listFiles()) {
				// 安装程序还要读取的安装包不删
				if (!item.equals(apkFile)) {
					item.delete();
				}
			}
		}
	}
	
	/**
	 * Shared between DownloadFileTask and cancel: whether it is showing tells the download whether
	 * to keep writing.
	 */
	private ProgressDialog progressDialog = null;
	
	/**
	 * 下载
	 */
	private class DownloadFileTask extends AsyncTask<String, Integer, Integer> { 
		private Activity activity;
		DownloadFileTask(Activity activity) {
			this.activity = activity;
		}
		@Override
		protected void onPreExecute() {
			// Touch and back cannot dismiss the dialog, so only cancel or the end of the task
			// closes it.
			progressDialog = new ProgressDialog(activity);
			progressDialog.setMax(100);
			progressDialog.setProgress(0);
			progressDialog.setCanceledOnTouchOutside(false);
			progressDialog.setCancelable(false);
			progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL); 
			progressDialog.show();
			super.onPreExecute();
		}
		@Override
		protected Integer doInBackground(String... values) {
			AndroidHttpClient httpClient = null;
			InputStream inputStream = null;
			FileOutputStream outputStream = null;
			// 下载进度百分比，下载未开始或失败时为 -1
			int percent = -1;
			try {
				httpClient = AndroidHttpClient.newInstance("Android");
				if(httpClient != null) {
					 HttpGet get = new HttpGet(values[0]);
					 HttpResponse response = httpClient.execute(get);
					 if(response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
						 HttpEntity entity = response.getEntity();
						 if(entity != null) {
							 long max = entity.getContentLength();
							 long current = 0;
							 inputStream = entity.getContent();
							 // Without mounted external storage the package goes into the internal
							 // files directory. Otherwise it goes into a WisdomSchool folder under
							 // the external files directory; that folder is created if absent and
							 // kept in tempFile for cleanup.
							 if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
								 apkFileName = String.format("%s%s", activity.getFilesDir().getPath(), "/WisdomSchool.apk");
							 } else {
								 String tempPath = String.format("%s%s", activity.getExternalFilesDir(null), "/WisdomSchool/");
								 apkFileName = String.format("%s%s", tempPath, "WisdomSchool.apk");
								 tempFile = new File(tempPath);
								 if(!tempFile.exists()){   
									 tempFile.mkdir();
								 }
							 }
							 Log.i("mytag", apkFileName);
							 apkFile = new File(apkFileName);
							 //根据指定路径和名称创建File  
							 outputStream = new FileOutputStream(apkFile, false);
						     byte [] buffer = new byte[1024];
						     int index = 0;
						     while((index = inputStream.read(buffer)) != -1) {
						    	 // Once cancel has dismissed the dialog, the rest of the body is
						    	 // still read but discarded, so percent keeps its last value and
						    	 // the result is not 100.
						    	 if(progressDialog != null && progressDialog.isShowing()) {
					    			 outputStream.write(buffer, 0, index);
					    			 current += index;
					    			 // current is a long, so current * 100 cannot overflow. With
					    			 // max 2,048,000, percent is 0 after 1,024 bytes and 100 after
					    			 // all of them. When max is negative (length unknown), percent
					    			 // is negative until the check below.
					    			 percent = (int)(current * 100/max);
					    			 publishProgress(percent);
									 outputStream.flush();
							     } else {
							    	 if(progressDialog != null) {
							    		 publishProgress(0);
							    	 }
							     }
							 }
							 // 服务器没有给出长度时，读完且未取消即下载完成
							 if(max < 0 && progressDialog != null && progressDialog.isShowing()) {
							 	percent = 100;
							 }
						 }
					 }
				}
			} catch (Exception e) {
				 e.printStackTrace();
			} finally {
				 close(httpClient, inputStream, outputStream);
			}
			// Only 100 means a complete download; -1 means nothing was read, and any other value
			// means an interrupted download.
			return percent;
		}
		@Override
		protected void onProgressUpdate(Integer... values) {
			progressDialog.setProgress(values[0]);
			super.onProgressUpdate(values);
		}
		@Override
		protected void onPostExecute(Integer result) {
			progressDialog.dismiss();
			// Any result other than 100 deletes the partial package and then its folder, which is
			// empty by then and can be removed.
			if(result.intValue() == 100) {
				installApk();
			} else {
				if(apkFile != null && apkFile.exists()) {
					apkFile.delete();
				}
				if(tempFile != null && tempFile.exists()) {
					tempFile.delete();
				}
			}
			super.onPostExecute(result);
		}
		@Override
		protected void onCancelled() {
			if(progressDialog != null) {
				progressDialog.setProgress(0);
				progressDialog.dismiss();
			}
			if(apkFile != null && apkFile.exists()) {
				apkFile.delete();
			}
			if(tempFile != null && tempFile.exists()) {
				tempFile.delete();
			}
			super.onCancelled();
		}
	}
	
	/**
	 * 关闭下载进度框
	 */
	public void cancel() {
		// Dismissing the dialog also stops the running download from writing; its onPostExecute
		// then deletes the partial file.
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
	}
}
