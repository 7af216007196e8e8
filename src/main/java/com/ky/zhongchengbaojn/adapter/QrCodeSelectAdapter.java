/*
 * Shows a selectable list of level-2 category names. The selected entry gets black text and a
 * visible indicator view; the others get gray text and a hidden indicator. Selection lives in each
 * DTO's flag, so a caller changes the flags and calls setGeTiDatas to redraw.
 */
package com.ky.zhongchengbaojn.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ky.zhongchengbaojn.R;
import com.ky.zhongchengbaojn.entity.QrCodeGetiLeftDTO;

import java.util.List;

public class QrCodeSelectAdapter extends BaseAdapter {
	
	private Activity context;
	private List<QrCodeGetiLeftDTO> data;
	
	public QrCodeSelectAdapter(Activity context,List<QrCodeGetiLeftDTO> data){
		this.context = context;
		this.data = data;
	}
	
	
	
	
	public void setGeTiDatas(List<QrCodeGetiLeftDTO> datas) {
		data = datas;
		notifyDataSetChanged();
	}




	@Override
	public int getCount() {
		// Both branches yield data.size(), so an empty list gives 0; data itself must be non-null.
		return data.size() != 0 ? data.size(): 0;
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
			convertView = LayoutInflater.from(context).inflate(R.layout.list_item_qr_select, null);
			holder = new Holder();
			holder.item = (TextView) convertView.findViewById(R.id.item);
			// The indicator view marks the selected row.
			holder.views = convertView.findViewById(R.id.views);
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}
		holder.item.setText(data.get(position).getCategoryLevel2());
		boolean isSelected = data.get(position).isSetected();
		// Both branches set color and visibility, so a recycled row never keeps the previous row's
		// state.
		if(isSelected){
			holder.item.setTextColor(context.getResources().getColor(R.color.black));
			holder.views.setVisibility(View.VISIBLE);
		}else{
			holder.item.setTextColor(context.getResources().getColor(R.color.gray_text));
			// INVISIBLE rather than GONE keeps the indicator's space, so text lines up in selected
			// and unselected rows.
			holder.views.setVisibility(View.INVISIBLE);
		}

		return convertView;
	}
	
	class Holder{
		private TextView item;
		private View views;
	}

}
