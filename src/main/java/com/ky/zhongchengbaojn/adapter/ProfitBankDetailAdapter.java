/*
 * Fills a list of profit-detail rows from one of two record lists, chosen by the flag given at
 * construction. Flag 1 shows bank records with time, order number, incoming, outgoing, transaction
 * and profit amounts. Flag 2 shows QR-payment records with time, order number, transaction amount,
 * pay type and profit. setDatas and setWeiDatas replace the matching list and redraw, but getView
 * reads only the list that flag selects. Each row's child views are looked up once and kept in a
 * Holder stored as the row's tag. Null or empty amounts are shown as "0".
 */
package com.ky.zhongchengbaojn.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ky.zhongchengbaojn.R;
import com.ky.zhongchengbaojn.entity.ProfitBankResponseDTO;
import com.ky.zhongchengbaojn.entity.ProfitWeixinResponseDTO;

import java.util.List;

public class ProfitBankDetailAdapter extends BaseAdapter {

	/**
	 * Bank records, read only when flag is 1; they must be non-null then, since getCount calls
	 * size() on them.
	 */
	private List<ProfitBankResponseDTO> datas;
	/**
	 * QR-payment records, read only when flag is 2.
	 */
	private List<ProfitWeixinResponseDTO> weixinDatas;
	private Context context;
	/**
	 * Fixed for the adapter's life: 1 selects bank records, 2 selects QR-payment records, and any
	 * other value makes getCount return 0.
	 */
	private int flag;

	public ProfitBankDetailAdapter(Context context,
			List<ProfitBankResponseDTO> datas,
			List<ProfitWeixinResponseDTO> weixinDatas,int flag) {
		this.context = context;
		this.datas = datas;
		this.weixinDatas=weixinDatas;
		this.flag = flag;
	}


	
	
	/**
	 * Replaces the bank list and redraws the attached list; this changes what is shown only when
	 * flag is 1.
	 */
	public void setDatas(List<ProfitBankResponseDTO> datas) {
		this.datas = datas;
		this.notifyDataSetChanged();
	}


	
	
	public void setWeiDatas(List<ProfitWeixinResponseDTO> datas) {
		weixinDatas=datas;
		notifyDataSetChanged();
	}




	/**
	 * Returns the size of the list that flag picks, for example 5 for flag 2 with five QR records;
	 * the size checks give the same result as returning size() directly.
	 */
	@Override
	public int getCount() {
		if(flag ==1){
			if(datas.size()!=0){
			return datas.size();
			}else{
				return 0;
			}
		}else if(flag==2){
			if(weixinDatas.size()!=0){
				return weixinDatas.size();
			}else{
				return 0;
			}
		}
		return 0;
	}

	/**
	 * Returns the position itself rather than a record, so callers must index the list themselves.
	 */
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
		// Only a new row is inflated and gets a holder; a recycled row brings its holder back
		// through getTag.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.list_item_profit_detail, null);
			holder = new Holder();
			holder.time = (TextView) convertView.findViewById(R.id.time);
			holder.serial_number = (TextView) convertView
					.findViewById(R.id.serial_number);
			holder.xiashou = (TextView) convertView.findViewById(R.id.xiashou);
			holder.shangjiao = (TextView) convertView
					.findViewById(R.id.shangjiao);
			holder.profit = (TextView) convertView.findViewById(R.id.profit);
			holder.xiashou_relative = (RelativeLayout) convertView
					.findViewById(R.id.xiashou_relative);
			holder.shangjiao_relative = (RelativeLayout) convertView
					.findViewById(R.id.shangjiao_relative);
			holder.view1 = convertView.findViewById(R.id.view1);
			holder.view2 = convertView.findViewById(R.id.view2);
			holder.pay_type=(TextView) convertView.findViewById(R.id.pay_type);
			holder.pay_type_relative=(RelativeLayout) convertView.findViewById(R.id.pay_type_relative);
			holder.jiaoyi=(TextView) convertView.findViewById(R.id.jiaoyi);
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}
		// Because flag never changes, the rows hidden in each branch stay hidden on recycled views
		// without being reset.
		if(flag==1){
		holder.time.setText(datas.get(position).getProfitTime());
		holder.serial_number.setText(datas.get(position).getProfitOrder());
		// A null or empty incoming amount shows "0"; the same rule applies to the outgoing, profit
		// and transaction amounts below.
		if (datas.get(position).getInMoney()!=null &&(!datas.get(position).getInMoney().equals(""))) {
			holder.xiashou.setText(datas.get(position).getInMoney());
		} else {
			holder.xiashou.setText("0");
		}
		if (datas.get(position).getOutMoney()!=null && (!datas.get(position).getOutMoney().equals(""))) {
			holder.shangjiao.setText(datas.get(position).getOutMoney());
		} else {
			holder.shangjiao.setText("0");
		}
		if (datas.get(position).getProfitMoney() !=null &&(!datas.get(position).getProfitMoney().equals(""))) {
			holder.profit.setText(datas.get(position).getProfitMoney());
		} else {
		    holder.profit.setText("0");
		}
		// Bank rows have no pay type, so that line is removed from the layout.
		holder.pay_type_relative.setVisibility(View.GONE);
		if(datas.get(position).getAmount()!=null&&(!datas.get(position).getAmount().equals(""))){
			holder.jiaoyi.setText(datas.get(position).getAmount());
		}else{
			holder.jiaoyi.setText("0");
		}
		
		}else if(flag==2){
			holder.time.setText(weixinDatas.get(position).getTime());
			holder.serial_number.setText(weixinDatas.get(position).getOrderid());
			// QR-payment rows drop the incoming and outgoing lines and the two views view1 and
			// view2.
			holder.shangjiao_relative.setVisibility(View.GONE);
			holder.xiashou_relative.setVisibility(View.GONE);
			holder.view1.setVisibility(View.GONE);
			holder.view2.setVisibility(View.GONE);
			String type=weixinDatas.get(position).getPayType();
			if(weixinDatas.get(position).getAmount()!=null && (!weixinDatas.get(position).getAmount().equals(""))){
				holder.jiaoyi.setText(weixinDatas.get(position).getAmount());
			}else{
				holder.jiaoyi.setText("0");
			}
			// Maps the pay-type code to a Chinese label: WXPAY to WeChat Pay, ALIPAY to Alipay,
			// UNIPAY to UnionPay; any other code sets no text.
			if(type.equals("WXPAY")){
				holder.pay_type.setText("微信支付");
			}else if(type.equals("ALIPAY")){
				holder.pay_type.setText("支付宝支付");
			}else if(type.equals("UNIPAY")){
				holder.pay_type.setText("银联支付");
			}
			
			if(weixinDatas.get(position).getProfitAmount()!=null && (!weixinDatas.get(position).getProfitAmount().equals(""))){
				holder.profit.setText(weixinDatas.get(position).getProfitAmount());
			}else{
				holder.profit.setText("0");
			}
		}
		

		return convertView;
	}

	/**
	 * Caches the child views of one inflated row so getView can bind without findViewById.
	 */
	class Holder {
		private TextView time;
		private TextView serial_number;
		private TextView xiashou;
		private TextView shangjiao;
		private TextView profit;
		private RelativeLayout xiashou_relative;
		private RelativeLayout shangjiao_relative;
		private View view1;
		private View view2;
		private TextView pay_type;
		private RelativeLayout pay_type_relative;
		private TextView jiaoyi;
	}
}
