/*
 * Shows unused card-package coupons, one row each with title, sale amount, start time and
 * minimum-spend text. setDatas replaces the list and refreshes. getView reuses rows through a
 * Holder with five views looked up once at inflation.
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

/**
 * 卡包-未使用的适配器
 */
public class MyCardPackageAdapter extends BaseAdapter {
	private List<CardPackageResponseDTO> datas;
	private Context context;

	public MyCardPackageAdapter(List<CardPackageResponseDTO> datas, Context context) {
		this.datas = datas;
		this.context = context;
	}

	public void setDatas(List<CardPackageResponseDTO> datas) {
		this.datas = datas;
		this.notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return datas.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position as an Integer, not the DTO.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Holder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.list_item_card_package, null);
			holder = new Holder();
			holder.name = (TextView) convertView.findViewById(R.id.name);
			holder.relative = (RelativeLayout) convertView.findViewById(R.id.relative);
			holder.price = (TextView) convertView.findViewById(R.id.price);
			holder.date_time = (TextView) convertView.findViewById(R.id.date_time);
			holder.reduction_price = (TextView) convertView.findViewById(R.id.reduction_price);
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}
		// The background is set on every bind, so each row, recycled or new, shows the
		// card_packages drawable.
		holder.relative.setBackgroundResource(R.drawable.card_packages);
		CardPackageResponseDTO item = datas.get(position);
		holder.name.setText(item.getTitle());
		holder.price.setText(item.getSaleMoney());
		// Appends a fixed suffix to the raw start time; a startTime of "X" shows as "X起可用".
		holder.date_time.setText(item.getStartTime() + "起可用");
		// For a specifiedMoney of "100" the label reads "满100元可用"; a null value would print as
		// "null".
		holder.reduction_price.setText("满" + item.getSpecifiedMoney() + "元可用");
		return convertView;
	}

	class Holder {
		RelativeLayout relative;
		TextView name, price, date_time, reduction_price;
	}
}
