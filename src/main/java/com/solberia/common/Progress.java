/*
 * Runs one background job, optionally behind a spinner dialog, after checking that the school
 * server is reachable. The constructor picks the callback style: the IProgressCallBack path
 * fetches JSON for a URL, hands it to doBackGround off the main thread, then on the main thread
 * dismisses the dialog and passes the result to excute. The IProgressCallBack2 path calls
 * doBackGround with an empty string. An unreachable server yields the string "noNet", which shows
 * the noNet toast.
 */
package com.solberia.common;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.widget.Toast;
import com.solberia.school.util.Config;

public class Progress {

	private Activity activity;
	private IProgressCallBack2 callBack2;
	private IProgressCallBack callBack;
	private ProgressDialog dialog;
	/**
	 * Holds the running task; onPostExecute resets it to null.
	 */
	private AsyncTask<String, Integer, Object> asyncTask = null;
	private String noNet;

	public Progress(Activity activity, IProgressCallBack2 callBack, String message, String noNet) {
		this.activity = activity;
		this.callBack2 = callBack;
		this.noNet = noNet;
		dialog = new ProgressDialog(this.activity);
		dialog.setMessage(message);
		dialog.setCanceledOnTouchOutside(false);
		dialog.setCancelable(true);
	}

	public Progress(Activity activity, IProgressCallBack callBack, String message, String noNet) {
		this.activity = activity;
		this.callBack = callBack;
		this.noNet = noNet;
		dialog = new ProgressDialog(this.activity);
		dialog.setMessage(message);
		dialog.setCanceledOnTouchOutside(false);
		dialog.setCancelable(true);
	}

	/**
	 * Sets no callback, so only showSpinnerDialog and dismissDialog fit an instance built this
	 * way.
	 */
	public Progress(Activity activity, String message) {
		this.activity = activity;
		dialog = new ProgressDialog(this.activity);
		dialog.setMessage(message);
		dialog.setCanceledOnTouchOutside(false);
		dialog.setCancelable(true);
	}

	/**
	 * Skips the dialog; needs an instance built with IProgressCallBack, since the task calls
	 * callBack.
	 */
	public void noProgress(String url) {
		excuteAsyncTask(url);
	}
	
	/**
	 * Needs an instance built with IProgressCallBack2.
	 */
	public void noProgress() {
		excuteAsyncTask();
	}

	public void showSpinnerProgress(String url) {
		dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		dialog.show();
		excuteAsyncTask(url);
	}
	
	public void showSpinnerProgress() {
		dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		dialog.show();
		excuteAsyncTask();
	}
	
	public void showSpinnerDialog() {
		dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		dialog.show();
	}

	private void excuteAsyncTask(String url) {
		asyncTask = new AsyncTask<String, Integer, Object>() {
			protected Object doInBackground(String... urls) {
				// Runs on the background thread, so the reachability check and the fetch stay off
				// the UI thread.
				boolean check = Check.checkURL(Config.SCHOOL_URL);
				if(check){
					if(urls==null || "".equals(urls) || urls.length<=0 ){
						return callBack.doBackGround("");
					}
					// Only the first URL is used.
					return callBack.doBackGround(Connection.getJson(activity,urls[0]));
				}else{
					return "noNet";
				}
				
			}

			@Override
			protected void onPostExecute(Object result) {
				super.onPostExecute(result);
				// toString lets any result type be compared with the "noNet" marker, so a callback
				// result whose text is "noNet" also shows the toast.
				if (result != null && "noNet".equals(result.toString())) {
					Toast.makeText(activity, noNet, Toast.LENGTH_SHORT).show();
				}
				dismissDialog();
				// The callback also receives "noNet" on failure and must handle that marker as
				// well as its own result type.
				callBack.excute(result);
				asyncTask = null;
			}
		};
		asyncTask.execute(url);
	}

	private void excuteAsyncTask() {
		asyncTask = new AsyncTask<String, Integer, Object>() {
			protected Object doInBackground(String... urls) {
				boolean check = Check.checkURL(Config.SCHOOL_URL);
				if(check){
					return callBack2.doBackGround("");
				}else{
					return "noNet";
				}
			}

			@Override
			protected void onPostExecute(Object result) {
				super.onPostExecute(result);
				// Here only the "noNet" case dismisses the dialog; otherwise it stays until
				// dismissDialog is called.
				if (result != null && "noNet".equals(result.toString())) {
					Toast.makeText(activity, noNet, Toast.LENGTH_SHORT).show();
					dismissDialog();
				}
				asyncTask = null;
			}
		};
		asyncTask.execute();
	}

	/**
	 * Dismisses only while the dialog is showing and its activity is not finishing, then clears
	 * the reference.
	 */
	public void dismissDialog() {
		if (dialog != null && dialog.isShowing()) {
			if (activity != null && !activity.isFinishing()) {
				dialog.dismiss();
				dialog.cancel();
				dialog = null;
			}
		}
	}

}
