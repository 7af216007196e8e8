/*
 * Shows gift-card purchase orders as rows of an Android list in the shared order-search layout.
 * getView reuses a row's cached Holder or builds one. It fills product name, buy date and total
 * money, and turns the state code into a status label. Two buttons start activities: one opens the
 * order's detail in AllOrderDetailActivity, and the other opens GiftCardActivity, both carrying
 * the constructor's businessType. setDatas swaps the list and refreshes the view.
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
import com.ky.zhongchengbaojn.activity.AllOrderDetailActivity;
import com.ky.zhongchengbaojn.activity.GiftCardActivity;
import com.ky.zhongchengbaojn.entity.LipinKaOrderResponseDTO;

import java.util.List;

public class LipinOrderAdapter extends BaseAdapter{
	private Context context;
	
	/**
	 * Holds the row's child views for reuse through the row's tag.
	 */
	class Holder{
		private LinearLayout line1;
		private TextView name,date_time,cardnum,order_status;
		private Button search_detail;
		private Button luru;
	}
	private List<LipinKaOrderResponseDTO> datas;
	private String businessType;
	
	public LipinOrderAdapter(String businessType,Context context,List<LipinKaOrderResponseDTO> datas){
		this.context = context;
		this.datas = datas;
		this.businessType = businessType;
	}
	public void setDatas(List<LipinKaOrderResponseDTO> datas){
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
		// Returns the position as a boxed Integer, not the DTO.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * position is final because the detail button's listener reads the record id from it at click
	 * time.
	 */
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		Holder holder = null;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.list_item_order_search, null);
			
			holder = new Holder();
			holder.name = (TextView)convertView.findViewById(R.id.name);
			holder.date_time = (TextView)convertView.findViewById(R.id.date_time);
			holder.order_status = (TextView)convertView.findViewById(R.id.order_status);
			holder.cardnum = (TextView)convertView.findViewById(R.id.cardnum);
			holder.line1 = (LinearLayout)convertView.findViewById(R.id.line1);
			holder.search_detail = (Button)convertView.findViewById(R.id.search_detail);
			holder.luru = (Button)convertView.findViewById(R.id.luru);
			
			convertView.setTag(holder);
			
		}else {
			// Only recycled rows reach this branch; a new row already holds the Holder it just
			// created.
			holder = (Holder)convertView.getTag();
		}
		holder.name.setText(datas.get(position).getProductname());
		holder.date_time.setText(datas.get(position).getBuydate());
		
//		1：初始成功
//		2 :初始失败 
//		3：二维码支付中
//		4：二维码支付成功
//		5：二维码支付失败
//		6：下单中
//		7：支付成功
//		8：支付失败
		String status = null;
		// getStates must not be null. Codes "1" to "8" map to the labels listed above; any other
		// code leaves status null, so the label shows empty.
		if (datas.get(position).getStates().equals("1")) {
			status = "初始成功";
		}else if (datas.get(position).getStates().equals("2")) {
			status = "初始失败";
		}else if (datas.get(position).getStates().equals("3")) {
			status = "二维码支付中";
		}else if (datas.get(position).getStates().equals("4")) {
			status = "二维码支付成功";
		}else if (datas.get(position).getStates().equals("5")) {
			status = "二维码支付失败";
		}else if (datas.get(position).getStates().equals("6")) {
			status = "下单中";
		}else if (datas.get(position).getStates().equals("7")) {
			status = "支付成功";
		}else if (datas.get(position).getStates().equals("8")) {
			status = "支付失败";
		}
		
		holder.order_status.setText(status);
		// The null check guards the equals call; for example, a null or "" total prints "￥0", and
		// "50" prints "￥50".
		if (datas.get(position).getTotalmoney() !=null && !datas.get(position).getTotalmoney().equals("")) {
			holder.cardnum.setText("￥"+datas.get(position).getTotalmoney());
		}else {
			holder.cardnum.setText("￥"+0);
		}
		
		holder.search_detail.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context,AllOrderDetailActivity.class);
				// Passes 6 as "ids", the value this list uses when opening AllOrderDetailActivity;
				// the phone and traffic-fine lists pass 2 and 3.
				intent.putExtra("ids", 6);
				intent.putExtra("id", datas.get(position).getId());
				intent.putExtra("businessType", businessType);
				context.startActivity(intent);
			}
		});
		// Opens GiftCardActivity with businessType only; nothing from this row is sent.
		holder.luru.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context,GiftCardActivity.class);
				intent.putExtra("businessType", businessType);
				context.startActivity(intent);
			}
		});
		return convertView;
	}

}
