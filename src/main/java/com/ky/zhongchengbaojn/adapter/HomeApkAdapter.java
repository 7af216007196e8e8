/*
 * Shows downloaded plugin APKs in a grid, each cell with the app label and icon taken from its
 * ApkItem's PackageInfo. setDataChanged swaps in a new list and redraws. getView rebinds a reused
 * cell through the Holder in its tag.
 */
package com.ky.zhongchengbaojn.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ky.zhongchengbaojn.R;
import com.ky.zhongchengbaojn.entity.ApkItem;

import java.util.List;

/**
 * 首页已下载的插件应用，显示图标和名称
 */
public class HomeApkAdapter extends BaseAdapter {

	private List<ApkItem> list;
	private Context context;

	public HomeApkAdapter(List<ApkItem> list, Context context) {
		this.list = list;
		this.context = context;
	}

	/**
	 * Replaces the list reference rather than copying items, then calls notifyDataSetChanged so
	 * the grid re-queries getCount and getView.
	 */
	public void setDataChanged(List<ApkItem> list) {
		this.list = list;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Holder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.grid_item_home_apk, null);
			holder = new Holder();
			holder.apk_icon = (ImageView) convertView.findViewById(R.id.apk_icon);
			holder.apk_title = (TextView) convertView.findViewById(R.id.apk_title);
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}
		ApkItem item = list.get(position);
		holder.apk_title.setText(item.title);
		// ApkItem may carry no PackageInfo or no applicationInfo, in which case no icon can be
		// loaded and the launcher icon is used instead.
		if (item.packageInfo != null && item.packageInfo.applicationInfo != null) {
			holder.apk_icon.setImageDrawable(item.packageInfo.applicationInfo.loadIcon(context.getPackageManager()));
		} else {
			holder.apk_icon.setImageResource(R.drawable.ic_launcher);
		}
		return convertView;
	}

	class Holder {
		private ImageView apk_icon;
		private TextView apk_title;
	}
}
