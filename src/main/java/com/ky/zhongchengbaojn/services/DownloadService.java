/*
 * Downloads install packages in the background, each split into byte ranges fetched in parallel,
 * with per-range progress stored through ThreadDAO so a paused or interrupted download resumes
 * where it stopped. onStartCommand starts or pauses a DownloadTask kept per list position; its
 * init measures and preallocates the file, splits or reloads the ranges and starts one
 * DownloadThread each. Threads write at their own offsets and report bytes to the task's
 * synchronized counter; the last range to finish clears saved progress, broadcasts completion and
 * opens the installer.
 */
package com.ky.zhongchengbaojn.services;

import android.app.Service;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.IBinder;

import com.ky.zhongchengbaojn.activity.InstalledApkActivity;
import com.ky.zhongchengbaojn.config.AppLog;
import com.ky.zhongchengbaojn.db.ThreadDAO;
import com.ky.zhongchengbaojn.db.ThreadDAOImpl;
import com.ky.zhongchengbaojn.entity.InstalledApk;
import com.ky.zhongchengbaojn.entity.ThreadInfo;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 多线程下载应用安装包：ACTION_START 开始（或继续），ACTION_STOP 暂停（extras fileInfo、position）。
 * 每个线程以 Range 请求下载文件的一段，各线程进度经 ThreadDAO 保存；进度以 ACTION_UPDATE
 * 广播（id 为列表位置，finished 为百分比），完成后广播 ACTION_FINISHED（fileInfo）并打开安装界面。
 */
public class DownloadService extends Service {
	public static final String ACTION_START = "ACTION_START";
	public static final String ACTION_STOP = "ACTION_STOP";
	public static final String ACTION_UPDATE = "ACTION_UPDATE";
	public static final String ACTION_FINISHED = "ACTION_FINISHED";
	/** 每个文件的下载线程数 */
	public static final int THREAD_COUNT = 3;
	private String TAG = getClass().getSimpleName();
	/** 下载任务，键为列表位置 */
	private ConcurrentHashMap<Integer, DownloadTask> tasks = new ConcurrentHashMap<Integer, DownloadTask>();

	/** 下载目录，列表和详情页从这里读取下载好的安装包 */
	public static String getDownloadDir() {
		return Environment.getExternalStorageDirectory().getAbsolutePath() + "/downloads/";
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		if (intent != null) {
			InstalledApk fileInfo = (InstalledApk) intent.getSerializableExtra("fileInfo");
			int position = intent.getIntExtra("position", 0);
			if (ACTION_START.equals(intent.getAction())) {
				DownloadTask task = tasks.get(position);
				// 正在下载的不重复开始
				if (task == null || task.isPause) {
					// A paused task is replaced by a new one whose init reloads the saved ranges.
					task = new DownloadTask(fileInfo, position);
					tasks.put(position, task);
					task.download();
				}
			} else if (ACTION_STOP.equals(intent.getAction())) {
				DownloadTask task = tasks.get(position);
				if (task != null) {
					// Only sets a flag; each thread sees it after its next chunk, saves its
					// progress and exits.
					task.isPause = true;
				}
			}
		}
		return START_NOT_STICKY;
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	/**
	 * 一个文件的下载：取得文件长度后分段交给各线程，继续下载时从保存的进度开始
	 */
	class DownloadTask {
		private InstalledApk fileInfo;
		private int position;
		private ThreadDAO dao;
		private File file;
		/** 文件长度 */
		private int length;
		/** 所有线程已下载的字节数 */
		private int finished;
		private int lastProgress = -1;
		private List<DownloadThread> threadList = new ArrayList<DownloadThread>();
		/**
		 * Volatile because it is set on the service's main thread and read by the download
		 * threads.
		 */
		volatile boolean isPause;

		DownloadTask(InstalledApk fileInfo, int position) {
			this.fileInfo = fileInfo;
			this.position = position;
			dao = new ThreadDAOImpl(DownloadService.this);
		}

		void download() {
			new Thread() {
				@Override
				public void run() {
					init();
				}
			}.start();
		}

		private void init() {
			String url = fileInfo.getUrl();
			File dir = new File(getDownloadDir());
			file = new File(dir, fileInfo.getAppName());
			if (!InstalledApkActivity.isInsideDir(dir, file)) {
				AppLog.e(TAG, "文件名不可用：" + fileInfo.getAppName());
				return;
			}
			HttpURLConnection conn = null;
			try {
				conn = (HttpURLConnection) new URL(url).openConnection();
				conn.setConnectTimeout(5000);
				conn.setRequestMethod("GET");
				if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
					AppLog.e(TAG, "下载失败：" + conn.getResponseCode());
					return;
				}
				length = conn.getContentLength();
				if (length <= 0) {
					AppLog.e(TAG, "文件长度未知：" + url);
					return;
				}
				if (!dir.exists()) {
					dir.mkdirs();
				}
				// 文件不在了，保存的进度作废
				if (!file.exists()) {
					dao.deleteThread(url);
				}
				RandomAccessFile raf = new RandomAccessFile(file, "rw");
				// Preallocates the full length so every thread can seek to its own offset and
				// write independently.
				raf.setLength(length);
				raf.close();
			} catch (IOException e) {
				AppLog.e(TAG, "下载失败：" + e.getMessage());
				return;
			} finally {
				if (conn != null) {
					conn.disconnect();
				}
			}
			List<ThreadInfo> threads = dao.getThreads(url);
			// 文件长度变了，重新下载
			if (threads.size() > 0 && threads.get(0).getTotal() != length) {
				// Saved ranges were cut from their stored total; if the server now reports another
				// length, those offsets no longer fit.
				dao.deleteThread(url);
				threads.clear();
			}
			if (threads.size() == 0) {
				// Integer division leaves the remainder to the last range: length 10 gives block 3
				// and ranges 0-2, 3-5, 6-9.
				int block = length / THREAD_COUNT;
				for (int i = 0; i < THREAD_COUNT; i++) {
					ThreadInfo info = new ThreadInfo();
					info.setId(i);
					info.setUrl(url);
					info.setStart(i * block);
					// 最后一个线程下载到文件末尾
					info.setEnd(i == THREAD_COUNT - 1 ? length - 1 : (i + 1) * block - 1);
					info.setFinished(0);
					info.setTotal(length);
					if (!dao.isExists(url, i)) {
						dao.insertThread(info);
					}
					threads.add(info);
				}
			}
			for (ThreadInfo info : threads) {
				// Starts the total from saved progress so the percentage resumes instead of
				// restarting at 0.
				finished += info.getFinished();
				threadList.add(new DownloadThread(info));
			}
			for (DownloadThread thread : threadList) {
				thread.start();
			}
		}

		/** 累计下载字节，百分比变化时广播进度 */
		private synchronized void addFinished(int len) {
			finished += len;
			// Multiplies in long so finished * 100 cannot overflow int for files above about 21
			// MB; 5 of 10 bytes gives 50.
			int progress = (int) (finished * 100L / length);
			if (progress != lastProgress) {
				lastProgress = progress;
				Intent intent = new Intent(ACTION_UPDATE);
				intent.putExtra("finished", progress);
				intent.putExtra("id", position);
				sendBroadcast(intent);
			}
		}

		/** 一个线程下完了自己的一段；全部下完时广播完成并打开安装界面 */
		private synchronized void threadFinished(DownloadThread thread) {
			// Synchronized, so two threads finishing together cannot both find every flag set and
			// complete the task twice.
			thread.isFinished = true;
			for (DownloadThread t : threadList) {
				if (!t.isFinished) {
					return;
				}
			}
			dao.deleteThread(fileInfo.getUrl());
			// Removes the entry only if it still maps to this task, so a newer task at the same
			// position stays.
			tasks.remove(position, this);
			Intent intent = new Intent(ACTION_FINISHED);
			intent.putExtra("fileInfo", fileInfo);
			sendBroadcast(intent);

			Intent install = new Intent(Intent.ACTION_VIEW);
			install.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
			install.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(install);
			if (tasks.isEmpty()) {
				stopSelf();
			}
		}

		/**
		 * 下载 threadInfo 的一段（start 到 end，已下载 finished 字节）
		 */
		class DownloadThread extends Thread {
			private ThreadInfo threadInfo;
			boolean isFinished;

			DownloadThread(ThreadInfo threadInfo) {
				this.threadInfo = threadInfo;
			}

			@Override
			public void run() {
				HttpURLConnection conn = null;
				RandomAccessFile raf = null;
				InputStream input = null;
				try {
					// Resumes after the bytes already saved; if start passes end the range is
					// complete and no request is made.
					int start = threadInfo.getStart() + threadInfo.getFinished();
					if (start <= threadInfo.getEnd()) {
						conn = (HttpURLConnection) new URL(threadInfo.getUrl()).openConnection();
						conn.setConnectTimeout(5000);
						conn.setRequestMethod("GET");
						conn.setRequestProperty("Range", "bytes=" + start + "-" + threadInfo.getEnd());
						// Expects 206 Partial Content; a server ignoring Range answers 200 with
						// the whole file, which does not belong at this offset.
						if (conn.getResponseCode() != HttpURLConnection.HTTP_PARTIAL) {
							AppLog.e(TAG, "线程" + threadInfo.getId() + "下载失败：" + conn.getResponseCode());
							return;
						}
						raf = new RandomAccessFile(file, "rw");
						raf.seek(start);
						input = conn.getInputStream();
						byte[] buffer = new byte[4096];
						int len;
						while ((len = input.read(buffer)) != -1) {
							raf.write(buffer, 0, len);
							// Progress advances per chunk before the pause check, so the saved
							// count matches the bytes written.
							threadInfo.setFinished(threadInfo.getFinished() + len);
							addFinished(len);
							// 暂停时保存本线程的进度
							if (isPause) {
								saveProgress();
								// Returns without threadFinished, so a paused task never completes
								// or opens the installer.
								return;
							}
						}
					}
					saveProgress();
					// 连接提前断开，这一段没下完
					if (threadInfo.getStart() + threadInfo.getFinished() <= threadInfo.getEnd()) {
						AppLog.e(TAG, "线程" + threadInfo.getId() + "未下载完");
						return;
					}
					threadFinished(this);
				} catch (IOException e) {
					AppLog.e(TAG, "线程" + threadInfo.getId() + "下载出错：" + e.getMessage());
					// Keeps the bytes received before the error so a later start resumes from
					// there.
					saveProgress();
				} finally {
					try {
						if (input != null) {
							input.close();
						}
						if (raf != null) {
							raf.close();
						}
					} catch (IOException e) {
						e.printStackTrace();
					}
					if (conn != null) {
						conn.disconnect();
					}
				}
			}

			private void saveProgress() {
				// Stores length as the total so init can later detect a changed file size.
				dao.updateThread(threadInfo.getUrl(), threadInfo.getId(), threadInfo.getFinished(), length);
			}
		}
	}
}
