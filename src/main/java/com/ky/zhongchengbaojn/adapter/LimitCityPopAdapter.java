/*
 * Lists limit-rule cities as buttons in a popup, highlighting those whose LimitCityBean reports
 * isSelect. Each bind sets text, background and text colour, so reused buttons never keep another
 * city's look. setDataChanged swaps the list and redraws, which is how a new selection becomes
 * visible.
 */
package com.ky.zhongchengbaojn.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;

import com.ky.zhongchengbaojn.R;
import com.ky.zhongchengbaojn.entity.LimitCityBean;

import java.util.List;

/**
 * 限行城市弹出窗口适配器，选中的城市高亮
 */
public class LimitCityPopAdapter extends BaseAdapter {

	private Context context;
	private List<LimitCityBean> list;

	public LimitCityPopAdapter(Context context, List<LimitCityBean> list) {
		this.context = context;
		this.list = list;
	}

	public void setDataChanged(List<LimitCityBean> list) {
		this.list = list;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position boxed as an Integer, not the bean, so callers must index their own
		// list.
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
		holder.name.setText(list.get(position).getCityname());
		// Both branches set background and colour, because a recycled button may still carry the
		// other style from its previous city.
		if (list.get(position).isSelect()) {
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
