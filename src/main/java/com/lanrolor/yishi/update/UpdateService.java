/*
 * Downloads queued app packages one at a time in a background service. Progress shows in a custom
 * notification, and the package installer opens when a download completes. onStartCommand queues
 * the AppItem from the intent, and downloadTrigger takes the next one while capacity allows:
 * downloadPrepare builds the notification and downFile starts a worker thread. The worker writes
 * into a single APK file and reports progress, completion or failure as Messages to UpdateHandler,
 * which redraws the notification, gives back capacity and starts the next queued item or stops the
 * service. An interrupted transfer's byte offset is kept in SharedPreferences with its URL so a
 * later run can resume with an HTTP Range request.
 */
package com.lanrolor.yishi.update;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.RemoteViews;

import com.lanrolor.utils.PathUtils;
import com.lanrolor.utils.SysAlertDialog;
import com.lanrolor.yishi.R;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.URI;
import java.util.LinkedList;
import java.util.Queue;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

public class UpdateService extends Service {

	public static final String TAG = "UpdateService";
	public static final String ACTION = "com.lanrolor.yishi.update.action";
	public static final String EXTRA_APPITEM = "appItem";
	public static final int BUFF_SIZE = 1024;
	public static final String TEMP_FILE_NAME = "tempFile.txt";
	public static final String KEY_POSITION = "position";
	public static final String KEY_URL = "url";
	private File downloadFile = null;
	private NotificationManager mNotificationManager;
	private Notification mNotification;
	private PendingIntent contentIntent;
	private HttpGet mHttpGet;
	private HttpClient mClient;
	private RemoteViews remoteViews;
	/**
	 * Checked after every read and before reporting completion; when true the read loop stops and
	 * no finish message is sent.
	 */
	private boolean cancelUpdate = false;
	/**
	 * The item being downloaded, set by downloadTrigger; the notification code and the breakpoint
	 * helpers read it, so they rely on an item having been taken first.
	 */
	private AppItem appItem;
	/**
	 * Last percent reported; the worker thread writes it and UpdateHandler reads it when
	 * redrawing, and it is reset to 0 only on a finished download.
	 */
	private int downloadPercent = 0;
	private static final int NOTIFY_CONNECTION = 0;
	private static final String PERSENT = "%";
	private UpdateHandler updateHandler;
	/**
	 * Incremented before each further queued download so every item gets its own notification and
	 * the previous one keeps its final state.
	 */
	private int notificationId = 1234;
	private static final int NOTHING = 1;
	private static final int DOWNLOAD_FINISH = 2;
	private static final int DOWNLOADING = 3;
	private static final int DOWNLOAD_EXCEPTION = 4;
	/**
	 * Bytes present in the target file, including any resumed prefix; this is what an IOException
	 * saves as the breakpoint.
	 */
	private int currentSize = 0;
	private RandomAccessFile randomAccessFile = null;
	private Queue<AppItem> pendingItems = new LinkedList<AppItem>();
	/**
	 * Number of downloads allowed at once; downloadTrigger takes it and the handler gives it back
	 * on finish or failure, so with 1 the queued items run strictly one after another.
	 */
	private int capacity = 1;

	/*
	 * @see android.app.Service#onBind(android.content.Intent)
	 */
	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	/*
	 * @see android.app.Service#onStartCommand(android.content.Intent, int, int)
	 */
	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		Log.d(TAG, "UpdateService begin");
		// A restarted service can receive a null intent; then nothing is queued, but the queue is
		// still tried.
		AppItem aItem = intent != null ? intent.getParcelableExtra(UpdateService.EXTRA_APPITEM) : null;
		if (aItem != null) {
			pendingItems.add(aItem);
		}
		downloadTrigger();
		return super.onStartCommand(intent, flags, startId);
	}
	
	/**
	 * Returns true when an item was taken from the queue, and false when the queue is empty or no
	 * capacity is left because a download is running.
	 */
	protected boolean downloadTrigger(){
		
		if(!pendingItems.isEmpty() && capacity > 0){
			// Stored in the field first because downloadPrepare, downFile's breakpoint lookup and
			// the handler all read appItem rather than a parameter.
			appItem = pendingItems.remove();
			if(downloadPrepare()){
				downFile(appItem);
				capacity--;
			}
			return true;
		}else{
			return false;
		}
	}
	
	/**
	 * Replaces the notification, its RemoteViews and the handler for the current appItem, posts it
	 * under notificationId, and queues a DOWNLOADING message so the bar appears at once.
	 */
	protected boolean downloadPrepare() {

		mNotificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
		mNotification = new Notification();
		mNotification.flags |= Notification.FLAG_AUTO_CANCEL;
		mNotification.icon = android.R.drawable.stat_sys_download;
		mNotification.tickerText = "正在下载" + getResources().getString(appItem.getName());
		contentIntent = PendingIntent.getActivity(this, 0, new Intent(),
				PendingIntent.FLAG_CANCEL_CURRENT);
		mNotification.contentIntent = this.contentIntent;
		mNotification.when = System.currentTimeMillis();
		mNotification.defaults = Notification.DEFAULT_LIGHTS;
		remoteViews = new RemoteViews(getPackageName(),
				R.layout.version_update_notification);
		remoteViews.setImageViewResource(R.id.ivLogo, appItem.getAppIcon());
		remoteViews.setTextViewText(R.id.tvAppname,
				this.getResources().getString(appItem.getName()));
		this.mNotification.contentView = remoteViews;
		this.mNotificationManager.notify(notificationId, this.mNotification);
		// The handler is bound to the calling thread's looper, so worker messages, capacity
		// changes and queue changes are all handled on that one thread.
		updateHandler = new UpdateHandler(Looper.myLooper(), this);
		Message message = updateHandler.obtainMessage(DOWNLOADING, 0);
		updateHandler.sendMessage(message);

		return true;
	}



	public void downFile(final AppItem item) {

		new Thread() {

			@Override
			public void run() {
				final long realSize;
				InputStream inputStream = null;
				BufferedInputStream bis = null;
				mClient = new DefaultHttpClient();
				mHttpGet = new HttpGet();
				// Resume offset for this item's URL, or 0 when the stored breakpoint belongs to
				// another URL.
				currentSize = getBreakPoint();
				Log.d(TAG, currentSize + "");
				Log.d(TAG, "downFile-url:" + item.getDownloadUrl());
				try {
					mHttpGet.setURI(new URI(item.getDownloadUrl()));
					// Asks only for the bytes after the offset; at offset 0 the whole file is
					// requested.
					if (currentSize > 0) {
						mHttpGet.setHeader("RANGE", "bytes="
								+ String.valueOf(currentSize) + "-");
					}
					final HttpResponse response = mClient.execute(mHttpGet);
					if (response.getStatusLine().getStatusCode() >= HttpStatus.SC_OK
							&& response.getStatusLine().getStatusCode() < HttpStatus.SC_MULTIPLE_CHOICES) {
						final HttpEntity entity = response.getEntity();
						// A server that ignores the Range header answers 200 with the whole body,
						// so the offset is dropped and the file is rewritten from the start.
						if (currentSize > 0 && response.getStatusLine().getStatusCode() != HttpStatus.SC_PARTIAL_CONTENT) {
							currentSize = 0;
						}
						// Expected total size; resuming at 4096 with a 6000-byte body gives 10096,
						// and progress is measured against it.
						realSize = entity.getContentLength() + currentSize;

						inputStream = entity.getContent();
						if (inputStream != null) {
							downloadFile = new File(PathUtils.getXYDownloadPath(),"update_LBH.apk");
								// A fresh download deletes the old file; on resume the file is
								// kept and writing continues at currentSize.
								if (downloadFile.exists() && currentSize == 0) {
									downloadFile.delete();
								}
								downloadFile.createNewFile();
							randomAccessFile = new RandomAccessFile(downloadFile,"rw");
							randomAccessFile.seek(currentSize);
							bis = new BufferedInputStream(inputStream);

							byte[] buf = new byte[BUFF_SIZE];

							int byteRead = 0;
							int percent = 0;
							while ((byteRead = bis.read(buf)) != -1
									&& !cancelUpdate) {
								currentSize += byteRead;
								randomAccessFile.write(buf, 0, byteRead);
								// For example, 5048 of 10096 bytes gives 50; a message goes out
								// only when the percent rises by at least one point, which limits
								// notification updates.
								percent = (int) ((currentSize / (double) realSize) * 100);
								if (percent - downloadPercent >= 1) {
									downloadPercent = percent;
									Message message = updateHandler
											.obtainMessage(DOWNLOADING,
													percent);
									updateHandler.sendMessage(message);
								}
							}// end of while
							Log.d(TAG, "download byte:"+currentSize);
							entity.consumeContent();
						}// end of if(inputStream !=null)

						
						// finish download
						if (!cancelUpdate) {
							// Clears the offset so the next download of a URL starts from zero.
							saveBreakPoint(0);
							Log.d(TAG, "download finish!");
							Message message = updateHandler.obtainMessage(
									DOWNLOAD_FINISH, UpdateService.this.downloadFile);
							updateHandler.sendMessage(message);
						}
					} else {
						Message message = updateHandler.obtainMessage(
								DOWNLOAD_EXCEPTION, "下载失败");
						updateHandler.sendMessage(message);
					}// end of else
				} catch (ClientProtocolException e) {
					Message message = updateHandler.obtainMessage(
							DOWNLOAD_EXCEPTION, "下载失败");
					updateHandler.sendMessage(message);
					Log.d(TAG, "ClientProtocolException");
				} catch (IOException e) {
					// Only I/O failures store the bytes already written as a resume point;
					// protocol and other errors leave the stored breakpoint as it was.
					saveBreakPoint(currentSize);
					Log.d(TAG, "breakPoint：" + currentSize);
					Message message = updateHandler.obtainMessage(
							DOWNLOAD_EXCEPTION, "下载失败");
					updateHandler.sendMessage(message);
					Log.d(TAG, "IOException");
				} catch (Exception e) {
					Message message = updateHandler.obtainMessage(
							DOWNLOAD_EXCEPTION, "下载失败");
					updateHandler.sendMessage(message);
					Log.d(TAG, "Exception");
				} finally {
					// Runs whichever way the transfer ended, closing each stream that was opened.
					try {
						if (inputStream != null) {
							inputStream.close();
						}
						if (bis != null) {
							bis.close();
						}
						if(randomAccessFile!= null){
							randomAccessFile.close();
						}
					} catch (IOException ioe) {
						ioe.printStackTrace();
					}
				}
			}// end of run
		}.start();
	}// end of downFile

	/**
	 * @des get breakpoint data 
	 */
	public int getBreakPoint() {
		int breakPoint;
		// Reads the same preference store that saveBreakPoint writes.
		SharedPreferences sharePreferences = this.getSharedPreferences(
				"breakPoint", Context.MODE_PRIVATE);
		// A break point only resumes the download it was saved for.
		breakPoint = sharePreferences.getString(KEY_URL, "").equals(appItem.getDownloadUrl())
				? sharePreferences.getInt(KEY_POSITION, 0) : 0;
		return breakPoint;
	}

	/**
	 * @des save breakpoint data from last download
	 */
	public void saveBreakPoint(int breakPoint) {
		// Negative offsets are stored as 0, which getBreakPoint treats as no resume.
		if (breakPoint < 0) {
			breakPoint = 0;
		}
		SharedPreferences sharePreferences = this.getSharedPreferences(
				"breakPoint", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sharePreferences.edit();
		editor.putInt(KEY_POSITION, breakPoint);
		editor.putString(KEY_URL, appItem.getDownloadUrl());
		// commit writes synchronously, so the offset is stored before the worker sends its finish
		// or failure message.
		editor.commit();
	}

	/**
	 * Turns the worker's messages into notification updates and moves the queue on; each download
	 * gets a fresh instance from downloadPrepare.
	 */
	@SuppressLint("HandlerLeak")
	class UpdateHandler extends Handler {

		private Context context;

		public UpdateHandler(Looper looper, Context context) {
			super(looper);
			this.context = context;
		}

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (msg != null) {
				switch (msg.what) {
				case NOTIFY_CONNECTION: {
					SysAlertDialog.showAlertDialog(context, "温馨提示", msg.obj.toString(), "", null, "", null);
					break;
				}
				case DOWNLOAD_FINISH: {
					updateNotificatonOfFinishState();
					Log.d(TAG, "UpdateService end");
					break;
				}
				// msg.obj carries the percent, but the redraw reads the downloadPercent field.
				case DOWNLOADING: {
					updateProgressBar();
					break;
				}
				case DOWNLOAD_EXCEPTION: {
					remoteViews.setTextViewText(R.id.tvProcess, "下载失败");
					remoteViews.setProgressBar(R.id.pbDownload, 100,
							downloadPercent, false);
					mNotification.contentView = remoteViews;
					mNotificationManager.notify(notificationId, mNotification);
					// Gives back the slot taken in downloadTrigger; the service stops only when
					// nothing is queued, otherwise the next item starts under a new notification
					// id.
					capacity ++;
					if(pendingItems.isEmpty()){
						UpdateService.this.stopSelf();
					}else{
						notificationId++;
						downloadTrigger();
					}
					
					Log.d(TAG, "下载失败");
				}
				break;
				default: {

					break;
				}
				}// switch
			}
		}// end of handleMessage

		/**
		 * @des update progress bar while downloading
		 */
		private void updateProgressBar() {
			remoteViews.setTextViewText(R.id.tvProcess, "已下载"
					+ downloadPercent + PERSENT);
			remoteViews.setProgressBar(R.id.pbDownload, 100, downloadPercent,
					false);
			// Icon and name are set again on every redraw, along with the progress text and bar.
			remoteViews.setImageViewResource(R.id.ivLogo, appItem.getAppIcon());
			remoteViews.setTextViewText(R.id.tvAppname,
					UpdateService.this.getResources().getString(
							appItem.getName()));
			mNotification.contentView = remoteViews;
			mNotificationManager.notify(notificationId, mNotification);
		}

		/**
		 * @des update notification state when download finished and install
		 */
		private void updateNotificatonOfFinishState() {
			// Opens the package installer on the downloaded APK; FLAG_ACTIVITY_NEW_TASK is needed
			// to start an activity from a service.
			Intent i = new Intent("android.intent.action.VIEW");
			i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			i.setAction(android.content.Intent.ACTION_VIEW);
			i.setDataAndType(Uri.fromFile(downloadFile),
					"application/vnd.android.package-archive");
			startActivity(i);

			// Reset so the next item's progress steps are measured from 0.
			downloadPercent = 0;
			remoteViews.setViewVisibility(R.id.pbDownload, View.GONE);
			remoteViews.setTextViewText(R.id.tvProcess, "下载完成");
			remoteViews.setImageViewResource(R.id.ivLogo, appItem.getAppIcon());
			mNotificationManager.notify(notificationId, mNotification);
			// Tapping the finished notification opens the installer again with the same intent.
			contentIntent = PendingIntent
					.getActivity(UpdateService.this, 0, i, 0);
			mNotification.contentIntent = contentIntent;
			mNotification.flags |= Notification.FLAG_AUTO_CANCEL;
			mNotification.icon = R.drawable.ic_launcher;
			mNotification.tickerText = UpdateService.this.getResources().getString(
					appItem.getName())+"下载完成";
			mNotification.defaults = Notification.DEFAULT_SOUND;
			mNotificationManager.notify(notificationId, mNotification);
			
			// Same hand-back as on failure: stop when the queue is empty, or start the next item
			// under a new notification id.
			capacity ++;
			if(pendingItems.isEmpty()){
				UpdateService.this.stopSelf();
			}else{
				notificationId++;
				downloadTrigger();
			}
		}
	}
}
