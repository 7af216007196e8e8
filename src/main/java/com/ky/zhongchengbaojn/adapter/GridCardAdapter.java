/*
 * Backs a grid in which each cell shows a BankInfoResponseDTO's channel name and an icon loaded
 * from its phoneImageUrl. getView reuses cells through a Holder kept in the view tag and hands the
 * icon to showImg. showImg loads it through xUtils BitmapUtils and sets the result in a callback.
 * The list is held by reference, so changes to it appear only after the grid is told to refresh.
 */
package com.ky.zhongchengbaojn.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ky.zhongchengbaojn.R;
import com.ky.zhongchengbaojn.entity.BankInfoResponseDTO;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.bitmap.BitmapDisplayConfig;
import com.lidroid.xutils.bitmap.callback.BitmapLoadCallBack;
import com.lidroid.xutils.bitmap.callback.BitmapLoadFrom;

import java.util.List;

/**
 * 首页产品宫格，每格显示产品图标和名称；点击由所在的GridView处理
 */
public class GridCardAdapter extends BaseAdapter {

	private List<BankInfoResponseDTO> list;
	private Context context;
	private BitmapUtils bitmapUtils;

	public GridCardAdapter(List<BankInfoResponseDTO> datas, Context context) {
		this.list = datas;
		this.context = context;
		// One BitmapUtils per adapter, built once here, so every cell's image load goes through
		// the same loader rather than a new one per getView call.
		bitmapUtils = new BitmapUtils(context);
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
			convertView = LayoutInflater.from(context).inflate(R.layout.grid_item_home_card, null);
			holder = new Holder();
			holder.card_image = (ImageView) convertView.findViewById(R.id.card_image);
			holder.card_name = (TextView) convertView.findViewById(R.id.card_name);
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}
		holder.card_name.setText(list.get(position).getChannelName());
		// The name is set at once, while the image arrives later through the callback in showImg.
		showImg(holder.card_image, list.get(position).getPhoneImageUrl());
		return convertView;
	}

	/**
	 * BitmapUtils.display works asynchronously, so the callback, not this method, decides what the
	 * ImageView finally shows.
	 */
	private void showImg(final ImageView iv, String url) {
		bitmapUtils.display(iv, url, new BitmapLoadCallBack<View>() {
			@Override
			public void onLoadCompleted(View v, String arg1, Bitmap bitmap, BitmapDisplayConfig arg3, BitmapLoadFrom arg4) {
				iv.setImageBitmap(bitmap);
			}

			@Override
			public void onLoadFailed(View v, String arg1, Drawable arg2) {
				// On a failed or unreachable URL the cell falls back to the app launcher icon
				// instead of staying blank.
				iv.setImageResource(R.drawable.ic_launcher);
			}
		});
	}

	class Holder {
		private ImageView card_image;
		private TextView card_name;
	}
}
