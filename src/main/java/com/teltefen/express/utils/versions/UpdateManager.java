/*
 * Checks a server for a newer build, asks the user, downloads the package under a progress dialog
 * and hands it to the system installer. checkUpdate posts to the version endpoint from a
 * background thread; on a successful reply with a versionCode above the installed one it stores
 * the download url and shows the notice dialog. Accepting opens the progress dialog, which starts
 * downloadApk on another thread. That thread reports through mHandler, which moves the bar and,
 * once done, closes the dialog and runs installApk. apkUrl, apkFile and progress are shared
 * between these threads and steps.
 */
package com.teltefen.express.utils.versions;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONException;
import org.json.JSONObject;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;
import android.content.Intent;
import android.content.pm.PackageManager.NameNotFoundException;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.teltefen.express.R;

/**
 * 检查新版本，下载并安装
 */
public class UpdateManager {

	/**
	 * What values of mHandler's messages; the progress value itself travels in the shared progress
	 * field, not in the message.
	 */
	private static final int DOWNLOAD = 1; // 下载中
	private static final int DOWNLOAD_FINISH = 2; // 下载结束

	private Context mContext;
	private String apkUrl; // 新版本下载地址
	private File apkFile; // 下载保存的文件
	private int progress; // 下载进度
	private ProgressBar mProgress;
	private Dialog mDownloadDialog;

	/**
	 * Bound to the thread that builds the manager, so the bar and dialog are only touched here
	 * while the download thread just sends empty messages.
	 */
	private Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case DOWNLOAD:
				mProgress.setProgress(progress);
				break;
			case DOWNLOAD_FINISH:
				mDownloadDialog.dismiss();
				installApk();
				break;
			}
		}
	};

	public UpdateManager(Context context) {
		this.mContext = context;
	}

	/** 检测软件更新 **/
	public void checkUpdate() {
		new Thread() {
			@Override
			public void run() {
				HttpUtils http = new HttpUtils();
				RequestParams params = new RequestParams();
				http.send(HttpRequest.HttpMethod.POST, "http://server.example/expressServer/getVersion/", params,
						new RequestCallBack<String>() {
							@Override
							public void onSuccess(ResponseInfo<String> responseInfo) {
								try {
									JSONObject obj = new JSONObject(responseInfo.result);
									if (obj.getBoolean("success")) {
										JSONObject data = obj.getJSONObject("data");
										// apkUrl is stored before the version test, so it is set
										// even when no update is offered. Example: server
										// versionCode 5 against installed 4 shows the notice; 4
										// against 4 shows nothing.
										apkUrl = data.getString("url");
										if (data.getInt("versionCode") > getVersionCode()) {
											showNoticeDialog();
										}
									}
								} catch (JSONException e) {
									// A reply missing any of the read keys ends here with no
									// dialog shown.
									e.printStackTrace();
								}
							}

							@Override
							public void onFailure(HttpException error, String msg) {
							}
						});
			}
		}.start();
	}

	/** 当前版本号 **/
	private int getVersionCode() {
		try {
			return mContext.getPackageManager().getPackageInfo(mContext.getPackageName(), 0).versionCode;
		} catch (NameNotFoundException e) {
			e.printStackTrace();
			// With 0, any server versionCode above 0 counts as newer.
			return 0;
		}
	}

	/** 提示有新版本 **/
	private void showNoticeDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
		builder.setTitle(R.string.soft_update_title);
		builder.setMessage(R.string.soft_update_info);
		builder.setPositiveButton(R.string.soft_update_updatebtn, new OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				// The download starts only from this button; the other button just closes the
				// dialog.
				showDownloadDialog();
			}
		});
		builder.setNegativeButton(R.string.soft_update_later, new OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		builder.create().show();
	}

	/** 下载进度框 **/
	private void showDownloadDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
		builder.setTitle(R.string.soft_updating);
		View v = LayoutInflater.from(mContext).inflate(R.layout.softupdate_progress, null);
		// mProgress and mDownloadDialog must be set before downloadApk starts, because the handler
		// uses both as soon as the thread reports.
		mProgress = (ProgressBar) v.findViewById(R.id.update_progress);
		builder.setView(v);
		mDownloadDialog = builder.create();
		mDownloadDialog.show();
		downloadApk();
	}

	/** 下载新版本到应用的文件目录 **/
	private void downloadApk() {
		new Thread() {
			@Override
			public void run() {
				try {
					HttpURLConnection conn = (HttpURLConnection) new URL(apkUrl).openConnection();
					int length = conn.getContentLength();
					InputStream is = conn.getInputStream();
					// A fixed name in the app's private files directory, so each download
					// overwrites the previous one.
					apkFile = new File(mContext.getFilesDir(), "express.apk");
					FileOutputStream fos = new FileOutputStream(apkFile);
					int count = 0;
					byte[] buf = new byte[1024];
					int n;
					while ((n = is.read(buf)) > 0) {
						fos.write(buf, 0, n);
						count += n;
						// getContentLength gives -1 when the server sends no length; the bar then
						// never moves but the download still completes. Example: 512 of 2048 bytes
						// gives (512/2048)*100 = 25.
						if (length > 0) {
							progress = (int) (((float) count / length) * 100);
							mHandler.sendEmptyMessage(DOWNLOAD);
						}
					}
					fos.close();
					is.close();
					// Sent only when the loop and both closes succeed; an exception prints its
					// trace and sends nothing.
					mHandler.sendEmptyMessage(DOWNLOAD_FINISH);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}.start();
	}

	/** 安装新版本 **/
	private void installApk() {
		Intent i = new Intent(Intent.ACTION_VIEW);
		i.setDataAndType(Uri.fromFile(apkFile), "application/vnd.android.package-archive");
		// Needed because mContext need not be an Activity, and starting an activity from a
		// non-activity context without this flag throws.
		i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		mContext.startActivity(i);
	}
}
