/*
 * Shows a selectable list of level-3 category names. It uses the same row layout as the level-2
 * list but only looks up and colors the text. Selected entries are black and the rest gray, and
 * setDatas swaps the list and redraws.
 */
package com.ky.zhongchengbaojn.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ky.zhongchengbaojn.R;
import com.ky.zhongchengbaojn.entity.QrCodeResponseRightDTO;

import java.util.List;

public class QrCodeSelectRightAdapter extends BaseAdapter {
	
	private Activity context;
	private List<QrCodeResponseRightDTO> data;
	
	public QrCodeSelectRightAdapter(Activity context,List<QrCodeResponseRightDTO> data){
		this.context = context;
		this.data = data;
		
	} 

	public void setDatas(List<QrCodeResponseRightDTO> datas) {
		data = datas;
		notifyDataSetChanged();
	}


	@Override
	public int getCount() {
		// Both branches return data.size(); an empty list gives 0, and a null list would throw.
		return data.size()!=0? data.size(): 0;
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
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}
		// Selection comes from the DTO's isSetected flag, which the caller updates before calling
		// setDatas.
		holder.item.setText(data.get(position).getCategoryLevel3());
		boolean isSelected = data.get(position).isSetected();
		// Both colors are set explicitly so a recycled row loses the previous row's color.
		if(isSelected){
			holder.item.setTextColor(context.getResources().getColor(R.color.black));
		}else{
			holder.item.setTextColor(context.getResources().getColor(R.color.gray_text));
		}
		return convertView;
	}
	
	class Holder{
		private TextView item;
	}

}
