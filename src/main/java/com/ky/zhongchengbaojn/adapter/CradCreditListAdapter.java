/*
 * Lists recommended card products, each row showing the product name, success count, up to two
 * description buttons and a product image loaded through xUtils BitmapUtils. Tapping the row's
 * linearLayout1 opens WebPageActivity with the product URL. Rows are recycled through a Holder
 * kept in the view tag, so each bind sets the visibility of both description buttons. The list is
 * fixed at construction and has no setter.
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
import android.widget.Button;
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

public class CradCreditListAdapter extends BaseAdapter{

	private List<CardRecommendResponseDTO> list;
	private Context context;

	String url;
	/**
	 * One loader per adapter, built from the constructor's context; every product image request
	 * goes through it.
	 */
	BitmapUtils bitmapUtils;

	public CradCreditListAdapter(List<CardRecommendResponseDTO> datas,Context context) {
		this.list = datas;
		this.context = context;
		bitmapUtils = new BitmapUtils(context);
	}

	@Override
	public int getCount() {
		// An empty list gives no rows; a null list throws here.
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position itself, not the CardRecommendResponseDTO at that position.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		Holder holder;
		// Views are looked up only when a row is first inflated; recycled rows read their Holder
		// from the tag.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.list_item_card, null);
			holder = new Holder();
			holder.gridItemId = (LinearLayout) convertView.findViewById(R.id.gridItemId);
			holder.bank_name = (TextView) convertView.findViewById(R.id.bank_name);
			holder.num = (TextView) convertView.findViewById(R.id.num);
			holder.imageView= (ImageView) convertView.findViewById(R.id.image);
			holder.describe1 = (Button)convertView.findViewById(R.id.describe1);
			holder.describe2 = (Button)convertView.findViewById(R.id.describe2);
			holder.linearLayout1 = (LinearLayout) convertView.findViewById(R.id.linearLayout1); 
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}

		holder.bank_name.setText(list.get(position).getProductName());
		holder.num.setText(list.get(position).getSuccessNum());
		
		// A description shows its button only when it is non-null and non-empty, otherwise the
		// button is GONE, so a recycled row does not keep the previous product's label. With
		// describe1 "" and describe2 "Free", only the second button shows.
		if(list.get(position).getDescribe1() != null && !list.get(position).getDescribe1().equals("")){
		holder.describe1.setVisibility(View.VISIBLE);
		holder.describe1.setText(list.get(position).getDescribe1());
		}else{
			holder.describe1.setVisibility(View.GONE);
		}
		if(list.get(position).getDescribe2() != null && !list.get(position).getDescribe2().equals("")){
		holder.describe2.setVisibility(View.VISIBLE);
		holder.describe2.setText(list.get(position).getDescribe2());
		}else{
		holder.describe2.setVisibility(View.GONE);
		}
		// The image comes from the product image URL, not from a channel URL as in the card-credit
		// adapters.
		showImg(holder.imageView,list.get(position).getProductImgUrl());

		// Only linearLayout1 opens the page; the listener captures this position and is replaced
		// on each bind.
		holder.linearLayout1.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context,WebPageActivity.class);
				intent.putExtra("url", list.get(position).getProductUrl());
				context.startActivity(intent);
			}
		});
		return convertView;
	}

	/**
	 * Sets the loaded bitmap in the callback, or the launcher icon when loading fails, so a failed
	 * load still replaces a recycled row's earlier image.
	 */
	private void showImg(final ImageView iv,String url){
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
	 * Holds the views of an inflated row for reuse through the view tag.
	 */
	class Holder {
		private LinearLayout gridItemId;
		private TextView bank_name;
		private TextView num;
		private ImageView imageView;
		private Button describe1,describe2;
		private LinearLayout linearLayout1;
	}

}
