/*
 * Shows a list of payment orders, one row per ShouKuanResponseDTO, with the order number, pay
 * time, a status label taken from the state code, and the amount after a yuan sign. Rows reuse
 * their views through a Holder kept in the view tag, so every bind must set each field again. The
 * detail button on a row opens AllOrderDetailActivity with that row's id, a fixed "ids" value of 5
 * and the businessType given to the constructor. setDatas swaps in a new list and redraws.
 */
package com.ky.zhongchengbaojn.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ky.zhongchengbaojn.R;
import com.ky.zhongchengbaojn.activity.AllOrderDetailActivity;
import com.ky.zhongchengbaojn.entity.ShouKuanResponseDTO;

import java.util.List;

public class ShoukuanOrderAdapter extends BaseAdapter{
	private Context context;
	private List<ShouKuanResponseDTO> datas;
	private String businessType;
	public ShoukuanOrderAdapter(String businessType, Context context,List<ShouKuanResponseDTO> datas){
		this.context = context;
		this.datas = datas;
		this.businessType = businessType;
	}
	/**
	 * Replaces the backing list and redraws. The new list must not be null, because getCount calls
	 * size() on it.
	 */
	public void setDatas(List<ShouKuanResponseDTO> datas) {
		this.datas = datas;
		   //更新ui
		  notifyDataSetChanged();
	 }
	@Override
	public int getCount() {
		// Works out to datas.size(); a null list throws NullPointerException here.
		return datas.size()!=0?datas.size():0;
	}
	@Override
	public Object getItem(int position) {
		// Returns the position, not the DTO, so any caller that needs the row object has to index
		// datas itself.
		return position;
	}
	@Override
	public long getItemId(int position) {
		return position;
	}
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		Holder holder = null;
		
		if(convertView == null){
			convertView = LayoutInflater.from(context).inflate(R.layout.list_item_order_search, null);
			holder = new Holder();
			holder.name= (TextView)convertView.findViewById(R.id.name);
			holder.date_time = (TextView)convertView.findViewById(R.id.date_time);
			holder.order_status = (TextView)convertView.findViewById(R.id.order_status);
			holder.cardnum = (TextView)convertView.findViewById(R.id.cardnum);
			holder.line1 = (LinearLayout)convertView.findViewById(R.id.line1);
			holder.search_detail = (Button)convertView.findViewById(R.id.search_detail);
			holder.luru = (Button)convertView.findViewById(R.id.luru);
			convertView.setTag(holder);
		}else{
			holder = (Holder)convertView.getTag();
		}
		
		holder.name.setText(datas.get(position).getPayorder());
		holder.date_time.setText(datas.get(position).getPaytime());
		// State codes 1 to 5 map to status labels; any other code shows no status.
		holder.order_status.setText("");
		// getState must not be null. The status text is cleared just before these checks so that a
		// recycled row does not keep the label of its previous order.
		if(datas.get(position).getState().equals("1")){
			holder.order_status.setText("初始成功");
		}else if(datas.get(position).getState().equals("2")){
			holder.order_status.setText("初始失败");
		}else if(datas.get(position).getState().equals("3")){
			holder.order_status.setText("二维码支付中");
		}else if(datas.get(position).getState().equals("4")){
			holder.order_status.setText("二维码支付成功");
		}else if(datas.get(position).getState().equals("5")){
			holder.order_status.setText("二维码支付失败");
		}
		// A null or empty amount shows "￥0". For example, "12.50" shows "￥12.50".
		if(datas.get(position).getPaymoney()!=null&&!datas.get(position).getPaymoney().equals("")){
			holder.cardnum.setText("￥"+datas.get(position).getPaymoney());
		}else{
			holder.cardnum.setText("￥"+0);
		}
		
		
		// The listener is set again on every bind. It captures the final position, so a reused
		// button opens the order now in that row.
		holder.search_detail.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context,AllOrderDetailActivity.class);
				intent.putExtra("ids", 5);
				intent.putExtra("id", datas.get(position).getId());
				intent.putExtra("businessType", businessType);
				context.startActivity(intent);
			}
		});
		// The entry button is hidden on every row of this list.
		holder.luru.setVisibility(View.GONE);

		return convertView;
	}
	class Holder{
		private TextView name;
		private TextView date_time;
		private TextView order_status;
		private TextView cardnum;
		private LinearLayout line1;
		private Button search_detail;
		private Button luru;
	}
}
