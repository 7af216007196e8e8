/*
 * Shows traffic-fine orders as rows of an Android list, reusing the shared order-search row
 * layout. getView caches child views in a Holder tag and fills plate, configured time and total.
 * It turns the numeric state code into a status label and hides the second button. The detail
 * button opens AllOrderDetailActivity with an "ids" marker, the businessType from the constructor,
 * and the record id. setDatas replaces the backing list and requests a redraw.
 */
package com.ky.zhongchengbaojn.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.ky.zhongchengbaojn.R;
import com.ky.zhongchengbaojn.activity.AllOrderDetailActivity;
import com.ky.zhongchengbaojn.entity.TrafficFinesResponseDTO;

import java.util.List;

public class JiaotongOrderAdapter extends BaseAdapter {
	private Context context;
	
	/**
	 * Holds the row's child views so recycled rows skip the findViewById lookups.
	 */
	class Holder{
		private TextView name,date_time,cardnum,order_status;
		private Button search_detail,luru;
	}
	private List<TrafficFinesResponseDTO> datas;
	private String businessType;

	
	public JiaotongOrderAdapter(String businessType,Context context,List<TrafficFinesResponseDTO> datas){
		this.context = context;
		this.datas = datas;
		this.businessType = businessType;
	}
	public void setDatas(List<TrafficFinesResponseDTO> datas){
		this.datas = datas;
		this.notifyDataSetChanged();
	}
	@Override
	public int getCount() {
		// Gives the list size, with 0 for an empty list; a null list throws NullPointerException.
		return datas.size() != 0 ? datas.size() :0;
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
	public View getView(final int position, View convertView, ViewGroup parent) {
		Holder holder = null;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.list_item_order_search, null);
			
			holder = new Holder();
			holder.name = (TextView)convertView.findViewById(R.id.name);
			holder.date_time = (TextView)convertView.findViewById(R.id.date_time);
			holder.cardnum = (TextView)convertView.findViewById(R.id.cardnum);
			holder.order_status = (TextView)convertView.findViewById(R.id.order_status);
			holder.search_detail = (Button)convertView.findViewById(R.id.search_detail);
			holder.luru = (Button)convertView.findViewById(R.id.luru);
			
			convertView.setTag(holder);
			
		}
		// The tag is read for both new and recycled rows; a new row got its Holder from setTag
		// just above.
		holder = (Holder)convertView.getTag();
		holder.name.setText(datas.get(position).getCarno());
		holder.date_time.setText(datas.get(position).getConfigtime());
		// The null check comes first so equals is never called on null; a null or empty total
		// shows as "￥0".
		if (datas.get(position).getTotal() !=null && !datas.get(position).getTotal().equals("")) {
			holder.cardnum.setText("￥"+datas.get(position).getTotal());
		}else {
			holder.cardnum.setText("￥"+0);
		}
		
//		0:新定单,1:审核中,2:审核通过,3:已付款,5:已收款,6:办理中,7:已下网,8:已退款
		
		String status = null;
		// getStatecode must not be null. Codes 4, 9, 10 and any unlisted value leave status null,
		// and setText(null) shows an empty label.
		if (datas.get(position).getStatecode().equals("0")) {
			status = "新订单";
		}else if (datas.get(position).getStatecode().equals("1")) {
			status = "审核中";
		}else if (datas.get(position).getStatecode().equals("2")) {
			status = "审核通过";
		}else if (datas.get(position).getStatecode().equals("3")) {
			status = "已付款";
		}else if (datas.get(position).getStatecode().equals("5")) {
			status = "已收款";
		}else if (datas.get(position).getStatecode().equals("6")) {
			status = "办理中";
		}else if (datas.get(position).getStatecode().equals("7")) {
			status = "已下网";
		}else if (datas.get(position).getStatecode().equals("8")) {
			status = "已退款";
		}else if (datas.get(position).getStatecode().equals("11")) {
			status = "处理成功";
		}else if (datas.get(position).getStatecode().equals("12")) {
			status = "订单取消";
		}else if (datas.get(position).getStatecode().equals("13")) {
			status = "未完善证件信息";
		}else if (datas.get(position).getStatecode().equals("14")) {
			status = "审核失败";
		}else if (datas.get(position).getStatecode().equals("15")) {
			status = "处理失败";
		}
		holder.order_status.setText(status);
		// The second button is hidden on every row of this list, and its listener below does
		// nothing.
		holder.luru.setVisibility(View.GONE);
		holder.search_detail.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context,AllOrderDetailActivity.class);
				// The adapters in this package that open AllOrderDetailActivity pass 3, 6 or 2
				// here, so this value tells the activity which list the id belongs to.
				intent.putExtra("ids", 3);
				intent.putExtra("businessType", businessType);
				intent.putExtra("id", datas.get(position).getId());
				context.startActivity(intent);
			}
		});
		holder.luru.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
			}
		});
		return convertView;
	}

}
