/*
 * Lists profit-distribution statistics, each row with a time, an amount and a detail link that
 * opens ProfitDistributionDetailsActivity for that record. The type given at construction picks
 * the fields. Type 0 shows profit time and profit money. Type 1 shows recharge time and profit
 * amount plus a pay-type label. Type 2 shows the same fields as type 1 but hides the detail link.
 * setDataChanged swaps the list and redraws, and row views are bound by xUtils annotation
 * injection in ViewHolder.
 */
package com.ky.zhongchengbaojn.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ky.zhongchengbaojn.R;
import com.ky.zhongchengbaojn.activity.ProfitDistributionDetailsActivity;
import com.ky.zhongchengbaojn.entity.ProfitDistributionResponseEntity;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.List;

public class ProfitDistributionStatisticsAdapter extends BaseAdapter {

	private Context context;
	private List<ProfitDistributionResponseEntity> dataList;
	private int type;

	public ProfitDistributionStatisticsAdapter(Context context,int type,
			List<ProfitDistributionResponseEntity> dataList) {
		this.context = context;
		this.type=type;
		this.dataList = dataList;
	}
	
	public void setDataChanged(List<ProfitDistributionResponseEntity> dataList) {
		this.dataList = dataList;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		// dataList must be non-null, as size() is called on it without a check.
		return dataList.size();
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
		ViewHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.profit_distribution_statistics_item, null);
			holder = new ViewHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// type is constant for the adapter, so visibility set here never needs reverting when a
		// row view is reused.
		if (type == 0) {
			holder.time.setText(dataList.get(position).getProfitTime());
			holder.amount.setText(dataList.get(position).getProfitMoney());
		} else if (type == 1) {
			holder.pay_type.setVisibility(View.VISIBLE);
			holder.time.setText(dataList.get(position).getRechargeTime());
			holder.amount.setText(dataList.get(position).getProfitAmount());

			String payType = dataList.get(position).getPayType();
			// Code to label: WXPAY becomes WeChat Pay, ALIPAY becomes Alipay, UNIPAY becomes
			// UnionPay; other codes set no label.
			if (payType.equals("WXPAY")) {
				holder.pay_type.setText("微信支付");
			} else if (payType.equals("ALIPAY")) {
				holder.pay_type.setText("支付宝支付");
			} else if (payType.equals("UNIPAY")) {
				holder.pay_type.setText("银联支付");
			}
		} else if (type == 2) {
			holder.detail.setVisibility(View.GONE);
			holder.time.setText(dataList.get(position).getRechargeTime());
			holder.amount.setText(dataList.get(position).getProfitAmount());
		}

		// Copied into finals at bind time so the listener, replaced on every bind, opens the
		// record this row now shows.
		final String id = dataList.get(position).getId();
		final String payTypeStr = dataList.get(position).getPayType();
		holder.detail.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				Intent intent = new Intent(context,
						ProfitDistributionDetailsActivity.class);
				intent.putExtra("id", id);
				intent.putExtra("type", type);
				// The payType extra is added only when the record has one; otherwise the detail
				// screen finds it absent.
				if (payTypeStr != null) {
					intent.putExtra("payType", payTypeStr);
				}
				context.startActivity(intent);
			}
		});
		return convertView;
	}

	class ViewHolder {
		@ViewInject(R.id.time)
		TextView time;
		@ViewInject(R.id.amount)
		TextView amount;
		@ViewInject(R.id.detail)
		TextView detail;
		@ViewInject(R.id.pay_type)
		TextView pay_type;

		public ViewHolder(View view) {
			ViewUtils.inject(this, view);
		}
	}
}
