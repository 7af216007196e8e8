/*
 * Lists parking records, copying three text fields (getCCMC, getCCFL, getCCDZ) as given and
 * building a count-and-distance line. The free count goes in one view, and the next view continues
 * the sentence with "个，总车位N个" (units, total spaces N). Distance is shown with "米" (metres). Null
 * or empty counts and distance are shown as 0. setDatas swaps the list and redraws.
 */
package com.ky.zhongchengbaojn.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ky.zhongchengbaojn.R;
import com.ky.zhongchengbaojn.entity.RealTimeParkResponseDTO;

import java.util.List;

public class RealTimeParkAdapter extends BaseAdapter {

	private List<RealTimeParkResponseDTO> list;
	private Context context;

	public RealTimeParkAdapter(List<RealTimeParkResponseDTO> list, Context context) {
		this.list = list;
		this.context = context;
	}

	

	public void setDatas(List<RealTimeParkResponseDTO> datas) {
		this.list = datas;
		notifyDataSetChanged();
	}



	@Override
	public int getCount() {
		// The > 0 check returns the same value as size(); list must be non-null.
		return list.size() > 0 ? list.size() : 0;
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
			// Inflates and caches the six text views only for a new row; reused rows get them from
			// the tag.
			convertView = LayoutInflater.from(context).inflate(
					R.layout.item_real_time_park, null);
			holder = new Holder();
			holder.park_name = (TextView) convertView.findViewById(R.id.park_name);
			holder.park_type = (TextView) convertView.findViewById(R.id.park_type);
			holder.park_address = (TextView) convertView
					.findViewById(R.id.park_address);
			holder.kongchewei = (TextView) convertView.findViewById(R.id.kongchewei);
			holder.zongchewei = (TextView) convertView.findViewById(R.id.zongchewei);
			holder.mine = (TextView) convertView.findViewById(R.id.mine);
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}

		holder.park_name.setText(list.get(position).getCCMC());
		holder.park_type.setText(list.get(position).getCCFL());
		holder.park_address.setText(list.get(position).getCCDZ());
		// A null or empty free count shows "0".
		if(list.get(position).getKCW()!=null && (!list.get(position).getKCW().equals(""))){
			holder.kongchewei.setText(list.get(position).getKCW());
		}else{
			holder.kongchewei.setText("0");
		}
		if(list.get(position).getZCW()!=null && (!list.get(position).getZCW().equals(""))){
			// The text continues the free count; for example, KCW "12" and ZCW "50" read together
			// as "12个，总车位50个".
			holder.zongchewei.setText("个，总车位"+list.get(position).getZCW()+"个");
		}else{
			holder.zongchewei.setText("个，总车位0个");
		}
		
		if(list.get(position).getMine()!=null && (!list.get(position).getMine().equals(""))){
			// For example, "300" from getMine shows as "300米", and null or empty shows as "0米".
			holder.mine.setText(list.get(position).getMine()+"米");
		}else{
			holder.mine.setText("0米");
		}
		return convertView;
	}

	class Holder {
		private TextView park_name;
		private TextView park_type;
		private TextView park_address;
		private TextView kongchewei;
		private TextView zongchewei;
		private TextView mine;

	}
}
