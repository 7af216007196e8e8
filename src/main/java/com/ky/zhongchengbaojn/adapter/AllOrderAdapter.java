/*
 * Shows each AllOrder as a row of the shared order-search layout, with product name, creation time
 * and a status text mapped from the state code. Rows are recycled through a Holder stored as the
 * view tag, so each bind must reset every widget it changes. The details button opens
 * AllOrderDetailActivity with the order id and the business type given to the constructor.
 * setDatas swaps in a new list and asks the list view to redraw.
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
import com.ky.zhongchengbaojn.entity.AllOrder;

import java.util.List;

public class AllOrderAdapter extends BaseAdapter{
	/**
	 * Sent unchanged as the businessType extra on every details click, so all rows of one adapter
	 * share it.
	 */
	private String businessType;
	private Context context;
	private List<AllOrder> datas;
	public AllOrderAdapter(String businessType, Context context,
			List<AllOrder> datas) {
		super();
		this.context = context;
		this.datas = datas;
		this.businessType = businessType;
	}

	/**
	 * Stores the caller's list reference without copying it; notifyDataSetChanged makes the list
	 * view call getCount and getView again.
	 */
	public void setDatas(List<AllOrder> datas) {
		this.datas = datas;
		this.notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		// An empty list gives 0 rows; a null list from the constructor or setDatas throws here.
		return datas.size() != 0 ? datas.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		// Returns the position itself, not the AllOrder, so callers must index datas themselves.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// Views are looked up only when a row is first inflated; a recycled convertView already
		// carries its Holder in the tag.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.list_item_order_search, null);
			Holder holder = new Holder();
			holder.name = (TextView) convertView
					.findViewById(R.id.name);
			holder.date_time = (TextView) convertView
					.findViewById(R.id.date_time);
			holder.order_status = (TextView) convertView
					.findViewById(R.id.order_status);
			holder.cardnum = (TextView)convertView
					.findViewById(R.id.cardnum);
			holder.line1 = (LinearLayout)convertView
					.findViewById(R.id.line1);
			holder.search_detail= (Button)convertView
					.findViewById(R.id.search_detail);
			holder.luru = (Button)convertView
					.findViewById(R.id.luru);
			
			convertView.setTag(holder);
		}
		Holder holder = (Holder) convertView.getTag();
		// 产品名称
		holder.name.setText(datas.get(position).getProductName());
		
		//申请时间
		holder.date_time.setText(datas.get(position).getCreateTime());
		
		//结果状态
		// Any state other than "1", "2" or "3", or a null state, shows no status.
		holder.order_status.setText("");
		if(datas.get(position).getState() != null){
			if(datas.get(position).getState().equals("1")){
				holder.order_status.setText("已受理");
			}else if(datas.get(position).getState().equals("2")){
				holder.order_status.setText("已发卡");
			}else if(datas.get(position).getState().equals("3")){
				holder.order_status.setText("已发放提成");
			}
		}
		// ComeCardOrderAdapter fills these two views in the same layout, so hiding them on every
		// bind keeps them hidden in this list.
		holder.cardnum.setVisibility(View.GONE);
		holder.luru.setVisibility(View.GONE);
		//查看详情
		holder.search_detail.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The captured final position picks the order whose id is sent; ids is fixed at 1
				// here, while ComeCardOrderAdapter sends 4 to the same activity.
				Intent intent = new Intent(context,AllOrderDetailActivity.class);
				intent.putExtra("ids",1);
				intent.putExtra("id",datas.get(position).getId());
				intent.putExtra("businessType",businessType);
				context.startActivity(intent);
			}
			
		});
		return convertView;
	}
	/**
	 * Caches the child views found once per inflated row so a recycled row skips findViewById.
	 */
	class Holder {
		private TextView name;
		private TextView date_time;
		private TextView order_status;
		private TextView cardnum;
		private LinearLayout line1;
		private Button search_detail,luru;
		
	}
}
