/*
 * Shows insurance order records as rows of an Android list. Each row's child views are cached in a
 * Holder tag. getView fills a row with the intention company, creation time, amount, insured name
 * and plate number, and turns the state code into a status label. It also wires two buttons that
 * start activities, passing the businessType given to the constructor. setDatas swaps the backing
 * list and asks the list to redraw.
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
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ky.zhongchengbaojn.R;
import com.ky.zhongchengbaojn.activity.CarInsuranceForActivity;
import com.ky.zhongchengbaojn.activity.InsuranceRecordDetailActivity;
import com.ky.zhongchengbaojn.entity.InsuranceRecordResponseBean;

import java.util.List;

public class InsureRecordsOrderAdapter extends BaseAdapter{
	private Context context;
	/**
	 * Holds the row's child views so a recycled row reuses them and skips the findViewById
	 * lookups.
	 */
	class Holder{
		private LinearLayout line1,line2;
		private TextView name,date_time,cardnum,order_status;
		private Button search_detail;
		private Button luru;
		private TextView toubao_name,car_number;
	}
	private List<InsuranceRecordResponseBean> datas;
	/**
	 * Passed unchanged as the "businessType" extra to both activities started from a row.
	 */
	private String businessType;
	
	public InsureRecordsOrderAdapter(String businessType,Context context,List<InsuranceRecordResponseBean> datas){
		this.context = context;
		this.datas = datas;
		this.businessType = businessType;
	}
	/**
	 * Replaces the list reference and notifies the ListView, so every visible row is rebound from
	 * the new list.
	 */
	public void setDatas(List<InsuranceRecordResponseBean> datas){
		this.datas = datas;
		this.notifyDataSetChanged();
	}
	@Override
	public int getCount() {
		// Returns the list size, so an empty list gives 0 rows; a null list throws
		// NullPointerException here.
		return datas.size() != 0 ? datas.size() :0;
	}

	@Override
	public Object getItem(int position) {
		// Returns the position as a boxed Integer rather than the record at that position.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Holder holder = null;
		if (convertView == null) {
			// With a null parent, the root's layout_ attributes are not applied, so the ListView
			// gives the row default layout parameters.
			convertView = LayoutInflater.from(context).inflate(R.layout.list_item_order_search, null);
			
			holder = new Holder();
			holder.name = (TextView)convertView.findViewById(R.id.name);
			holder.date_time = (TextView)convertView.findViewById(R.id.date_time);
			holder.cardnum = (TextView)convertView.findViewById(R.id.cardnum);
			holder.order_status = (TextView)convertView.findViewById(R.id.order_status);
			
			holder.line1 = (LinearLayout)convertView.findViewById(R.id.line1);
			holder.search_detail = (Button)convertView.findViewById(R.id.search_detail);
			holder.luru = (Button)convertView.findViewById(R.id.luru);
			
			
			holder.line2 = (LinearLayout)convertView.findViewById(R.id.line2);
			holder.toubao_name = (TextView)convertView.findViewById(R.id.toubao_name);
			holder.car_number = (TextView)convertView.findViewById(R.id.car_number);
			
			
			convertView.setTag(holder);
			
		}
		// Runs for both new and recycled rows; the setTag call above is what lets this cast
		// succeed on a new row.
		holder = (Holder)convertView.getTag();
		holder.name.setText(datas.get(position).getIntentionCompany());
		holder.date_time.setText(datas.get(position).getCreateTime());
		holder.cardnum.setText("￥"+datas.get(position).getOrderMoney());
		// Set visible on every bind, so any row shows the holder name and plate line whatever
		// state it was in before.
		holder.line2.setVisibility(View.VISIBLE);
		holder.toubao_name.setText(datas.get(position).getName());
		holder.car_number.setText(datas.get(position).getCarNum());
		// Opens CarInsuranceForActivity with only businessType; no data from this row is passed.
		holder.luru.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context,CarInsuranceForActivity.class);
				intent.putExtra("businessType", businessType);
				context.startActivity(intent);
			}
		});
		// Reattached on every bind, so a recycled row's button reads the id at the row's current
		// position.
		holder.search_detail.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context,InsuranceRecordDetailActivity.class);
				intent.putExtra("businessType", businessType);
				// The position is read at click time, so after setDatas the id comes from the new
				// list at that index.
				intent.putExtra("id", datas.get(position).getId());
				context.startActivity(intent);
			}
		});
		// getState must not be null or equals throws; codes "1" to "6" map to the labels listed
		// below, and any other code sets no text in this bind.
		String status = datas.get(position).getState();
		if (status.equals("1")) {
			holder.order_status.setText("已录入");
		}else if (status.equals("2")) {
			holder.order_status.setText("订单提交");
		}else if (status.equals("3")) {
			holder.order_status.setText("下单成功");
		}else if (status.equals("4")) {
			holder.order_status.setText("订单生成");
		}else if (status.equals("5")) {
			holder.order_status.setText("订单完成");
		}else if (status.equals("6")) {
			holder.order_status.setText("订单取消");
		}
		
//		1：已录入
//		2 :订单提交 
//		3：下单成功
//		4：订单生成
//		5：订单完成
//		6：订单取消
		
		return convertView;
	}

}
