/*
 * A grid adapter for credit-card products. Each cell shows the product name, its describe1 text
 * and an image loaded through one BitmapUtils shared by the adapter. Tapping a cell opens
 * WebPageActivity with the product URL. Cells reuse their views through a Holder stored in the
 * view's tag.
 */
package com.ky.zhongchengbaojn.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ky.zhongchengbaojn.R;
import com.ky.zhongchengbaojn.activity.WebPageActivity;
import com.ky.zhongchengbaojn.entity.CardRecommendResponseDTO;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.bitmap.BitmapDisplayConfig;
import com.lidroid.xutils.bitmap.callback.BitmapLoadCallBack;
import com.lidroid.xutils.bitmap.callback.BitmapLoadFrom;

import java.util.List;

/**
 * 渠道下的信用卡产品格子：名称、描述、图片，点击打开产品申请页
 */
public class CardCreditGridViewAdapter extends BaseAdapter {

	private List<CardRecommendResponseDTO> list;
	private Context context;
	/**
	 * Built once per adapter in the constructor and shared by every cell's image load.
	 */
	BitmapUtils bitmapUtils;

	public CardCreditGridViewAdapter(List<CardRecommendResponseDTO> datas, Context context) {
		this.list = datas;
		this.context = context;
		bitmapUtils = new BitmapUtils(context);
	}

	@Override
	public int getCount() {
		// The list is not null-checked, so the adapter needs a non-null list at construction.
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position as an Integer rather than the product, so callers must index the
		// list themselves to reach a CardRecommendResponseDTO.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		Holder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.grid_item_bank, null);
			holder = new Holder();
			holder.gridItemId = (LinearLayout) convertView.findViewById(R.id.gridItemId);
			holder.bank_name = (TextView) convertView.findViewById(R.id.bank_name);
			holder.describe = (TextView) convertView.findViewById(R.id.describe);
			holder.itemImage = (ImageView) convertView.findViewById(R.id.itemImage);
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}
		holder.bank_name.setText(list.get(position).getProductName());
		holder.describe.setText(list.get(position).getDescribe1());
		// The image is requested again on every bind, so a recycled cell is asked to show the new
		// row's picture.
		showImg(holder.itemImage, list.get(position).getProductImgUrl());
		// The click listener is replaced on each bind, and position is final, so a recycled cell
		// always opens the URL of the row it now shows.
		holder.gridItemId.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// No "head" extra is sent, so WebPageActivity opens this product page without its
				// title bar.
				Intent intent = new Intent(context, WebPageActivity.class);
				intent.putExtra("url", list.get(position).getProductUrl());
				context.startActivity(intent);
			}
		});
		return convertView;
	}

	private void showImg(final ImageView iv, String url) {
		// The callback sets the loaded bitmap directly. If loading fails, ic_launcher is shown
		// instead, so a failed load never leaves the previous row's image in a recycled cell.
		bitmapUtils.display(iv, url, new BitmapLoadCallBack<View>() {
			@Override
			public void onLoadCompleted(View v, String arg1, Bitmap bitmap, BitmapDisplayConfig arg3, BitmapLoadFrom arg4) {
				iv.setImageBitmap(bitmap);
			}

			@Override
			public void onLoadFailed(View v, String arg1, Drawable arg2) {
				iv.setImageResource(R.drawable.ic_launcher);
			}
		});
	}

	/**
	 * Keeps the four views found when the cell is first inflated, so later binds only set their
	 * content.
	 */
	class Holder {
		private LinearLayout gridItemId;
		private TextView bank_name;
		private TextView describe;
		private ImageView itemImage;
	}
}
