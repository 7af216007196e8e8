/*
 * Shows a user's card-package coupons as rows of an Android list. getView builds or reuses a row
 * through a Holder tag. It gives the row the card_packages background and fills title, sale money,
 * start time and the spending threshold. setDatas replaces the list and redraws.
 */
package com.ky.zhongchengbaojn.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ky.zhongchengbaojn.R;
import com.ky.zhongchengbaojn.entity.CardPackageResponseDTO;

import java.util.List;

public class MyCardNoPackageAdapter extends BaseAdapter{
	private List<CardPackageResponseDTO> datas;
	private Context context;
	
	public MyCardNoPackageAdapter(List<CardPackageResponseDTO> datas,Context context){
		this.datas = datas;
		this.context = context;
	}
	/**
	 * Swaps the backing list reference and notifies the ListView to rebind visible rows.
	 */
	public void setDatas(List<CardPackageResponseDTO> datas){
		this.datas = datas;
		this.notifyDataSetChanged();
	}
	@Override
	public int getCount() {
		// Yields the list size, 0 when empty; a null list throws NullPointerException.
		return datas.size() != 0 ? datas.size() :0;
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
	public View getView(int position, View convertView, ViewGroup parent) {
		Holder holder = null;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.list_item_card_package, null);
			holder = new Holder();
			holder.name = (TextView)convertView.findViewById(R.id.name);
			holder.relative = (RelativeLayout)convertView.findViewById(R.id.relative);
			holder.price = (TextView)convertView.findViewById(R.id.price);
			holder.date_time = (TextView)convertView.findViewById(R.id.date_time);
			holder.reduction_price = (TextView)convertView.findViewById(R.id.reduction_price);
			convertView.setTag(holder);
		}else {
			holder = (Holder)convertView.getTag();
		}
		// Set on every bind, so each row, new or recycled, carries the same background.
		holder.relative.setBackgroundResource(R.drawable.card_packages);
		holder.name.setText(datas.get(position).getTitle());
		holder.price.setText(datas.get(position).getSaleMoney());
		// Keeps the first 19 characters, so a 23-character value drops its last 4; getStartTime
		// must be non-null and at least 19 characters long, or this throws.
		String time = datas.get(position).getStartTime().substring(0, 19);
		holder.date_time.setText(time+"使用");
		// Wraps the specified money in a threshold label, so a value of 100 gives "满100元可用".
		holder.reduction_price.setText("满"+datas.get(position).getSpecifiedMoney()+"元可用");
		
		return convertView;
	}
	
	/**
	 * Caches the row's child views so rebinding skips the findViewById lookups.
	 */
	class Holder{
		RelativeLayout relative;
		TextView name,price,date_time,reduction_price;
	}

}
