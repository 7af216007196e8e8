/*
 * Shows phone-recharge orders as rows of an Android list in the shared order-search layout.
 * getView reuses cached child views through a Holder tag. It fills a prefixed phone number,
 * recharge time and amount, and turns the game-state code into a status label. One button opens
 * PhoneRechargeActivity, and the other opens the order's detail in AllOrderDetailActivity, both
 * carrying the constructor's businessType. setDatas swaps the list and redraws.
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
import com.ky.zhongchengbaojn.activity.PhoneRechargeActivity;
import com.ky.zhongchengbaojn.entity.PhoneTrafficResponseDTO;

import java.util.List;

public class PhoneOrderAdapter extends BaseAdapter{
	private Context context;
	/**
	 * Holds the row's child views so a recycled row skips the findViewById lookups.
	 */
	class Holder{
		private TextView name,date_time,cardnum,order_status;
		private Button search_detail,luru;
	}
	private List<PhoneTrafficResponseDTO> datas;
	private String businessType;

	public PhoneOrderAdapter(String businessType,Context context,List<PhoneTrafficResponseDTO> datas){
		this.context = context;
		this.datas = datas;
		this.businessType = businessType;
	}
	public void setDatas(List<PhoneTrafficResponseDTO> datas){
		this.datas = datas;
		this.notifyDataSetChanged();
	}
	@Override
	public int getCount() {
		// Gives the list size, 0 when empty; a null list throws NullPointerException.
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

	/**
	 * position is final because the detail listener captures it and reads the id when clicked.
	 */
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
		// Read for every row; a freshly inflated row got its Holder from setTag just above.
		holder = (Holder)convertView.getTag();
		// The phone number is appended straight after the label with no separator.
		holder.name.setText("话费充值"+datas.get(position).getPhoneno());
		holder.date_time.setText(datas.get(position).getRechargeTime());
		// The amount shown comes from getCardnum; the null check precedes equals, so null or ""
		// prints "￥0".
		if (datas.get(position).getCardnum() !=null && !datas.get(position).getCardnum().equals("")) {
			holder.cardnum.setText("￥"+datas.get(position).getCardnum());
		}else {
			holder.cardnum.setText("￥"+0);
		}
		
//		1：初始成功
//		2 :初始失败 
//		3：二维码支付中
//		4：二维码支付成功
//		5：二维码支付失败
//		6：充值下单中
//		7：充值成功
//		8：充值失败
		String status = null;
		// getGameState must not be null. Codes "1" to "8" map to the labels above; any other value
		// leaves status null, which empties the label.
		if (datas.get(position).getGameState().equals("1")) {
			status = "初始成功";
		}else if (datas.get(position).getGameState().equals("2")) {
			status = "初始失败";
		}else if (datas.get(position).getGameState().equals("3")) {
			status = "二维码支付中";
		}else if (datas.get(position).getGameState().equals("4")) {
			status = "二维码支付成功";
		}else if (datas.get(position).getGameState().equals("5")) {
			status = "二维码支付失败";
		}else if (datas.get(position).getGameState().equals("6")) {
			status = "充值下单中";
		}else if (datas.get(position).getGameState().equals("7")) {
			status = "充值成功";
		}else if (datas.get(position).getGameState().equals("8")) {
			status = "充值失败";
		}
		holder.order_status.setText(status);
		// Opens PhoneRechargeActivity with businessType only; no data from this row is passed.
		holder.luru.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context,PhoneRechargeActivity.class);
				intent.putExtra("businessType", businessType);
				context.startActivity(intent);
			}
		});
		holder.search_detail.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context,AllOrderDetailActivity.class);
				// Passes 2 as "ids", the value this list uses when opening AllOrderDetailActivity;
				// the traffic-fine and gift-card lists pass 3 and 6.
				intent.putExtra("ids", 2);
				intent.putExtra("id", datas.get(position).getId());
				intent.putExtra("businessType", businessType);
				context.startActivity(intent);
			}
		});
		return convertView;
	}

}
