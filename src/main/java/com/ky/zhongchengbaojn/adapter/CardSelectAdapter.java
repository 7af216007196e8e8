/*
 * Feeds a list of CardResponseBean items to a list view, one text row per item showing its product
 * name. getView inflates list_item_select_text only when no recycled row is passed in. It caches
 * the row's TextView in a Holder stored as the view tag, so recycled rows skip findViewById.
 */
package com.ky.zhongchengbaojn.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ky.zhongchengbaojn.R;
import com.ky.zhongchengbaojn.entity.CardResponseBean;

import java.util.List;

/**
 * 选择卡产品的列表：产品名称
 */
public class CardSelectAdapter extends BaseAdapter {

	private Context context;
	private List<CardResponseBean> list;

	public CardSelectAdapter(Context context, List<CardResponseBean> list) {
		this.context = context;
		this.list = list;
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
		// The id is only the position, so the same id can point at a different item once the list
		// changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Holder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.list_item_select_text, null);
			holder = new Holder();
			holder.name = (TextView) convertView.findViewById(R.id.name);
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}
		holder.name.setText(list.get(position).getProductName());
		return convertView;
	}

	class Holder {
		private TextView name;
	}
}
