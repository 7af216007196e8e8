/*
 * Lists downloadable apps with download count, name, version and download progress. Download
 * buttons send start or stop intents to DownloadService, carrying the item and its list index.
 * updateProgress writes progress into the item at an index and redraws, so the index sent to the
 * service is the one to report back. Installed state comes from the static
 * BaseApplication.apkList, which setStatusChanged replaces; rows whose package name appears there
 * get the uninstall label.
 */
package com.ky.zhongchengbaojn.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ky.zhongchengbaojn.BaseApplication;
import com.ky.zhongchengbaojn.R;
import com.ky.zhongchengbaojn.activity.InstalledApkDetailActivity;
import com.ky.zhongchengbaojn.entity.ApkItem;
import com.ky.zhongchengbaojn.entity.InstalledApk;
import com.ky.zhongchengbaojn.services.DownloadService;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class InstalledApkAdapter extends BaseAdapter {

	private Activity context;
	private List<InstalledApk> dataList;
	/**
	 * getView reads BaseApplication.apkList rather than this field; startLoad only empties or
	 * creates it.
	 */
	private List<ApkItem> apkItemList;

	public InstalledApkAdapter(List<ApkItem> apkItemList,
			List<InstalledApk> dataList, Activity context) {
		this.dataList = dataList;
		this.context = context;
		this.apkItemList = apkItemList;
	}

	/**
	 * Replaces the static list shared by everything that reads it, then redraws so the install
	 * labels are recomputed; the instance field is left unchanged.
	 */
	public void setStatusChanged(List<ApkItem> apkItemList) {
        BaseApplication.apkList = apkItemList;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		// Both branches give the list size, so an empty list shows no rows.
		return dataList.size() != 0 ? dataList.size() : 0;
	}

	/**
	 * 更新指定条目的下载进度并刷新列表
	 */
	public void updateProgress(int id, int progress) {
		// 更新对应的下载数据
		InstalledApk fileInfo = dataList.get(id);
		// The id is a list index, and an out-of-range index throws. getView draws this value
		// against a max of 100, so 45 shows a bar 45% full.
		fileInfo.setFinished(progress);
		notifyDataSetChanged();
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final Holder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.list_item_installed_apk, null);
			holder = new Holder();
			holder.image = (ImageView) convertView.findViewById(R.id.image);
			holder.appName = (TextView) convertView.findViewById(R.id.app_name);
			holder.downCount = (TextView) convertView
					.findViewById(R.id.down_count);
			holder.relative = (RelativeLayout) convertView
					.findViewById(R.id.relative);
			holder.version = (TextView) convertView.findViewById(R.id.version);
			holder.mProgressBar = (ProgressBar) convertView
					.findViewById(R.id.pb_progress);

			holder.button = (Button) convertView.findViewById(R.id.button);
			holder.zanting = (Button) convertView.findViewById(R.id.zanting);
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}
		String downCount;
		// A null or empty count is shown as "下载量(0)".
		if (dataList.get(position).getDownCount() != null
				&& !dataList.get(position).getDownCount().equals("")) {
			downCount = dataList.get(position).getDownCount();
		} else {
			downCount = "0";
		}
		holder.downCount.setText("下载量(" + downCount + ")");
		holder.appName.setText(dataList.get(position).getAppName());
		holder.version.setText("版本号：" + dataList.get(position).getVersion());
		int endProgress = dataList.get(position).getFinished();
		// With progress the bar and pause button show; a row recycled from another app without
		// progress is reset, so it does not keep that app's download state (the row's own state
		// stays, as a download just started may report 0).
		if (endProgress > 0) {
			holder.mProgressBar.setVisibility(View.VISIBLE);
			holder.mProgressBar.setMax(100);
			holder.mProgressBar.setProgress(dataList.get(position).getFinished());
			holder.button.setVisibility(View.GONE);
			holder.zanting.setVisibility(View.VISIBLE);
		} else if (holder.position != position) {
			holder.mProgressBar.setVisibility(View.GONE);
			holder.button.setVisibility(View.VISIBLE);
			holder.zanting.setVisibility(View.GONE);
		}
		// Recorded after the check so the next bind can tell reuse at a different position. A new
		// holder starts at 0, so position 0 without progress skips the reset and keeps the
		// layout's defaults.
		holder.position = position;
		holder.button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The buttons switch at once, before the service reports any progress.
				holder.button.setVisibility(View.GONE);
				holder.zanting.setVisibility(View.VISIBLE);
				holder.mProgressBar.setVisibility(View.VISIBLE);
				// 启动后台服务下载
				Intent intent = new Intent(context, DownloadService.class);
				intent.setAction("ACTION_START");
				intent.putExtra("fileInfo", dataList
						.get(position));
				intent.putExtra("position", position);
				context.startService(intent);
			}
		});
		holder.zanting.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				holder.zanting.setVisibility(View.GONE);
				holder.button.setVisibility(View.VISIBLE);

				// On pause the bar stays visible, so the progress reached so far is still shown.
				holder.mProgressBar.setVisibility(View.VISIBLE);
				// 通知后台服务暂停下载
				Intent intent = new Intent(context, DownloadService.class);
				intent.setAction("ACTION_STOP");
				intent.putExtra("fileInfo", dataList
						.get(position));
				intent.putExtra("position", position);
				context.startService(intent);
			}
		});
		boolean isContain = false;
		// Linear scan comparing each installed package name with this item's, stopping at the
		// first match.
		for (int i = 0; i < BaseApplication.apkList.size(); i++) {
			if (BaseApplication.apkList.get(i).packageInfo.packageName
					.equals(dataList.get(position).getPackageName())) {
				isContain = true;
				break;
			}
		}
		// For an installed app the main button is relabelled and its start-download listener is
		// replaced with one that does nothing; any other app's row gets the download label back.
		holder.button.setText("下载");
		if (isContain) {
			// An installed app hides the bar whatever progress is stored.
			holder.mProgressBar.setVisibility(View.GONE);
			holder.button.setText("卸载");
			holder.button.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					
				}
			});
		}

		// The click is set on the whole row. It passes the full list cast to Serializable plus
		// this position, then plays the slide-in-from-right transition.
		convertView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context,
						InstalledApkDetailActivity.class);
				intent.putExtra("position", position);
				intent.putExtra("list", (Serializable) dataList);
				context.startActivity(intent);
				context.overridePendingTransition(R.anim.slide_in_right,
						R.anim.slide_out_left);
			}
		});
		return convertView;
	}

	/**
	 * Leaves apkItemList as an empty non-null list without redrawing; getView does not read this
	 * field.
	 */
	public void startLoad() {
		if (apkItemList == null) {
			apkItemList = new ArrayList<ApkItem>();
		} else {
			apkItemList.clear();
		}
	}

	/**
	 * Row view cache kept in the view tag, including the last bound position used by the reset
	 * check.
	 */
	class Holder {

		private TextView appName;
		private RelativeLayout relative;
		private TextView version;
		private TextView downCount;
		private TextView content;
		private Button button;
		private Button zanting;
		private ImageView image;
		private ProgressBar mProgressBar;
		/** The position this row was last bound to. */
		private int position;

	}

}
