/*
 * Shows recharge orders as rows of the shared order-search layout, filling the game user id,
 * configuration time, an amount with a ￥ prefix and a status text mapped from the game state code.
 * Rows are recycled through a Holder kept in the view tag. The details button opens
 * AllOrderDetailActivity with the order id and business type. The entry button opens
 * OilCardRechargeActivity with only the business type. The business type comes from the
 * constructor and is shared by every row.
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
import com.ky.zhongchengbaojn.activity.AllOrderDetailActivity;
import com.ky.zhongchengbaojn.activity.OilCardRechargeActivity;
import com.ky.zhongchengbaojn.entity.ComeCardResponseDTO;

import java.util.List;

public class ComeCardOrderAdapter extends BaseAdapter{
	private List<ComeCardResponseDTO> datas;
	private Context context;
	/**
	 * Sent as the businessType extra by both buttons of every row.
	 */
	private String businessType;
	public ComeCardOrderAdapter( String businessType,Context context,
			List<ComeCardResponseDTO> datas) {
		super();
		this.context = context;
		this.datas = datas;
		this.businessType = businessType;
	}

	/**
	 * Keeps the given list reference rather than a copy and makes the list view rebind its rows.
	 */
	public void setDatas(List<ComeCardResponseDTO> datas) {
		this.datas = datas;
		this.notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		// An empty list gives 0 rows; the list must not be null.
		return datas.size() != 0 ? datas.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		// Returns the position itself rather than the ComeCardResponseDTO.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// Views are looked up only for a newly inflated row; a recycled convertView brings its
		// Holder in the tag.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.list_item_order_search, null);
			Holder holder = new Holder();
			holder.name = (TextView) convertView
					.findViewById(R.id.name);
			holder.date_time = (TextView) convertView
					.findViewById(R.id.date_time);
			holder.cardnum = (TextView) convertView
					.findViewById(R.id.cardnum);
			holder.order_status = (TextView) convertView
					.findViewById(R.id.order_status);
			holder.search_detail= (Button)convertView
					.findViewById(R.id.search_detail);
			holder.luru = (Button) convertView.findViewById(R.id.luru);
			convertView.setTag(holder);
		}
		Holder holder = (Holder) convertView.getTag();
		// 用户ID
		holder.name.setText(datas.get(position).getGameUserid());
		//申请时间
		holder.date_time.setText(datas.get(position).getConfigtime());
		//金额
		if(datas.get(position).getAmount() != null && !datas.get(position).getAmount().equals("")){
			// A null or empty amount shows ￥0 instead of a bare sign; an amount of "25.5" shows
			// ￥25.5.
			holder.cardnum.setText("￥"+datas.get(position).getAmount());
		}else{
			holder.cardnum.setText("￥0");
		}
		//结果状态
		String status =null;
		// getGameState must not be null here or equals throws; unlisted codes leave status null,
		// which clears the status text.
		if(datas.get(position).getGameState().equals("1")){
			// Codes 1 to 8 each map to one label, checked in order; the first match wins.
			status = "初始成功";
		}else if(datas.get(position).getGameState().equals("2")){
			status = "初始失败";
		}else if(datas.get(position).getGameState().equals("3")){
			status = "二维码支付中";
		}else if(datas.get(position).getGameState().equals("4")){
			status = "二维码支付成功";
		}else if(datas.get(position).getGameState().equals("5")){
			status = "二维码支付失败";
		}else if(datas.get(position).getGameState().equals("6")){
			status = "充值下单中";
		}else if(datas.get(position).getGameState().equals("7")){
			status = "充值成功";
		}else if(datas.get(position).getGameState().equals("8")){
			status = "充值失败";
		}
		holder.order_status.setText(status);
		//查看详情
		holder.search_detail.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Both listeners are replaced on each bind, and the captured final position picks
				// the order whose id is sent; ids is 4 here, where AllOrderAdapter sends 1.
				Intent intent = new Intent(context,AllOrderDetailActivity.class);
				intent.putExtra("ids",4);
				intent.putExtra("businessType",businessType);
				intent.putExtra("id",datas.get(position).getId());
				context.startActivity(intent);
			}
			
		});
		holder.luru.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// No order id is attached, so the recharge screen receives only the business type,
				// the same for every row.
				Intent intent = new Intent(context,OilCardRechargeActivity.class);
				intent.putExtra("businessType",businessType);
				context.startActivity(intent);
			}
		});
		return convertView;
	}
	/**
	 * Holds the row's views, found once per inflated row and reused through the view tag.
	 */
	class Holder {
		private TextView name;
		private TextView date_time;
		private TextView cardnum;
		private TextView order_status;
		private Button search_detail,luru;
	}
}
