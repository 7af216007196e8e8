/*
 * Shows traffic violation records, one row each, with the fine, time, plate, city, act, points,
 * area and a yes/no handled flag. A pay button appears only for records that are not handled and
 * have a fine above zero. Tapping it opens ViolatiolationRecordDetailActivity with the record as
 * the "bean" extra, plus the businessType and vehicle fields given to the constructor. Views are
 * reused through a Holder kept in the view tag.
 */
package com.ky.zhongchengbaojn.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.ky.zhongchengbaojn.R;
import com.ky.zhongchengbaojn.activity.ViolatiolationRecordDetailActivity;
import com.ky.zhongchengbaojn.entity.ViolatiiolationRecordsResponseDTO;

import java.util.List;

public class ViolationRecordsAdapter extends BaseAdapter{
	private Context context;
	private List<ViolatiiolationRecordsResponseDTO> list;
	private String banlace;
	private String carNo;
	private String carType;
	private String engineNo;
	private String frameNo;
	private String businessType;
	/**
	 * The vehicle values belong to the whole adapter, so they are the same for every row. They are
	 * only forwarded when the pay button is tapped.
	 */
	public ViolationRecordsAdapter(String businessType,String carNo, String carType,
			String engineNo, String frameNo,String banlace,List<ViolatiiolationRecordsResponseDTO> list,
			Context context){
		this.list = list;
		this.context = context;
		this.banlace = banlace;
		this.businessType = businessType;
		this.carNo = carNo;
		this.carType = carType;
		this.engineNo = engineNo;
		this.frameNo = frameNo;
	}
	@Override
	public int getCount() {
		// Works out to list.size(); the list must not be null.
		return list.size()!=0?list.size():0;
	}

	@Override
	public Object getItem(int position) {
		// Returns the position, not the record.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		Holder holder = null;
		if(convertView==null){
			convertView = LayoutInflater.from(context).inflate(R.layout.list_item_records_list, null);
			holder = new Holder();
			holder.place = (TextView)convertView.findViewById(R.id.place);
			holder.daijiao = (Button)convertView.findViewById(R.id.daijiao);
			holder.illegal_date = (TextView)convertView.findViewById(R.id.illegal_date);
			holder.chepaihao_text = (TextView)convertView.findViewById(R.id.chepaihao_text);
			holder.wz_city_text = (TextView)convertView.findViewById(R.id.wz_city_text);
			holder.wz_xingwei_text = (TextView)convertView.findViewById(R.id.wz_xingwei_text);
			holder.chuli_status_text = (TextView)convertView.findViewById(R.id.chuli_status_text);
			holder.score = (TextView)convertView.findViewById(R.id.score);
			holder.score_num = (TextView)convertView.findViewById(R.id.score_num);
			holder.wz_address_text = (TextView)convertView.findViewById(R.id.wz_address_text);
			holder.dienajin_num = (TextView)convertView.findViewById(R.id.dienajin_num);
			convertView.setTag(holder);
		}else{
			holder = (Holder)convertView.getTag();
		}
		// The view named place gets the fine amount string, the same value that is parsed below.
		holder.place.setText(list.get(position).getMoney());
		holder.illegal_date.setText(list.get(position).getTime());
		holder.chepaihao_text.setText(list.get(position).getCarNo());
		holder.wz_city_text.setText(list.get(position).getCity());
		holder.wz_xingwei_text.setText(list.get(position).getAct());
		holder.score_num.setText(list.get(position).getFen());
		holder.wz_address_text.setText(list.get(position).getArea());
		// Handled "1" shows "是" and anything else "否"; getHandled must not be null.
		if(list.get(position).getHandled().equals("1")){
			holder.chuli_status_text.setText("是");
		}else{
			holder.chuli_status_text.setText("否");
		}
		// A money string that is not a number makes Float.valueOf throw NumberFormatException, and
		// nothing here catches it.
		String num1 = list.get(position).getMoney();
		// A record without a fine amount counts as no fine.
		float money1 = (num1 == null || num1.equals("")) ? 0 : Float.valueOf(num1);
		// The pay button shows only when handled is not "1" and the fine is above zero.
		if(!list.get(position).getHandled().equals("1")&&!(money1<=0)){
			// Example: handled "0" with money "200" gives 200.0, which is above zero, so the
			// button shows. Money "" or "0", or handled "1", hides it.
			holder.daijiao.setVisibility(View.VISIBLE);
		}else{
			holder.daijiao.setVisibility(View.GONE);
		}
		// Set again on every bind with the final position, so a reused button opens the record now
		// shown in that row.
		holder.daijiao.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
					Intent intent = new Intent(context,ViolatiolationRecordDetailActivity.class);
					// The record object itself is passed as the extra, so the detail screen gets
					// the whole record and not only an id.
					intent.putExtra("bean", list.get(position));
					intent.putExtra("businessType", businessType);
					intent.putExtra("carNo", carNo);
					intent.putExtra("carType", carType);
					intent.putExtra("engineNo", engineNo);
					intent.putExtra("frameNo", frameNo);
					context.startActivity(intent);
			}
		});
		return convertView;
	}
	class Holder{
		private TextView place;
		private TextView illegal_date;
		private TextView chepaihao_text;
		private TextView wz_city_text;
		private TextView wz_address_text;
		private TextView wz_xingwei_text;
		private TextView chuli_status_text;
		private TextView score;
		private TextView score_num;
		private TextView dienajin_num;
		private Button daijiao;
	}

}
