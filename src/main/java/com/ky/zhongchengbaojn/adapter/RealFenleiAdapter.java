/*
 * Shows real-time parking filter options as buttons, taking each label from the names array and
 * the highlight from the matching DTO's isSelected. The list and names are parallel: position i
 * uses names[i] and list.get(i). The juli and type variants reuse all of this by subclassing.
 */
package com.ky.zhongchengbaojn.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;

import com.ky.zhongchengbaojn.R;
import com.ky.zhongchengbaojn.entity.RealTimeParkDTO;

import java.util.List;

/**
 * 实时停车分类选项，选中的一项高亮
 */
public class RealFenleiAdapter extends BaseAdapter {

	/**
	 * The wildcard lets subclasses pass a List of any RealTimeParkDTO subtype.
	 */
	private List<? extends RealTimeParkDTO> list;
	/**
	 * Must hold at least list.size() entries, or getView throws ArrayIndexOutOfBoundsException at
	 * the first missing index.
	 */
	private String[] names;
	private Context context;

	public RealFenleiAdapter(List<? extends RealTimeParkDTO> list, String[] names, Context context) {
		this.list = list;
		this.names = names;
		this.context = context;
	}

	@Override
	public int getCount() {
		return list.size();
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
		Holder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.limt_city_pop_item_layout, null);
			holder = new Holder();
			holder.name = (Button) convertView.findViewById(R.id.name);
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}
		holder.name.setText(names[position]);
		// Both states set background and colour so recycled buttons are restyled every time.
		if (list.get(position).isSelected()) {
			holder.name.setBackgroundResource(R.drawable.round_blue_bg);
			holder.name.setTextColor(context.getResources().getColor(R.color.white));
		} else {
			holder.name.setBackgroundResource(R.drawable.button_grays);
			holder.name.setTextColor(context.getResources().getColor(R.color.main_content));
		}
		return convertView;
	}

	class Holder {
		private Button name;
	}
}
