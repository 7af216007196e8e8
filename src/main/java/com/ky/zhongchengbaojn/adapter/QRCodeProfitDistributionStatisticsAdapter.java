/*
 * Lists QR-code profit statistics; each row shows a recharge time and two amounts, one for Alipay
 * and one for WeChat. Each row has two detail links that both open
 * ProfitDistributionDetailsActivity with the record id, recharge time and the adapter's type. They
 * differ only in the payType extra, ALIPAY or WXPAY. setDataChanged replaces the list and redraws,
 * and views come from xUtils injection in ViewHolder.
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

/**
 * 扫码就分润适配器
 * **/
public class QRCodeProfitDistributionStatisticsAdapter extends BaseAdapter {

	private Context context;
	private List<ProfitDistributionResponseEntity> dataList;
	private int type;

	public QRCodeProfitDistributionStatisticsAdapter(Context context,int type,
			List<ProfitDistributionResponseEntity> dataList) {
		this.context = context;
		this.type = type;
		this.dataList = dataList;
	}

	public void setDataChanged(List<ProfitDistributionResponseEntity> dataList) {
		this.dataList = dataList;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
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
					R.layout.qrcode_profit_distribution_statistics_item, null);
			holder = new ViewHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Fills time, the Alipay amount and the WeChat amount from the same record.
		holder.time.setText(dataList.get(position).getRechargeTime());
		holder.amount.setText(dataList.get(position).getZFBamount());
		holder.amount_wx.setText(dataList.get(position).getWXamount());
		
		// payTime is captured when the row is bound, but the listeners below read the id from
		// dataList at click time. If the list was replaced in between, the id comes from the new
		// list at that position.
		final String payTime = dataList.get(position).getRechargeTime();
		// The Alipay link sends payType ALIPAY; the WeChat link below is identical except for
		// WXPAY.
		holder.detail_alipay.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context,
						ProfitDistributionDetailsActivity.class);
				intent.putExtra("id", dataList.get(position).getId());
				intent.putExtra("payType", "ALIPAY");
				intent.putExtra("payTime", payTime);
				intent.putExtra("type", type);
				context.startActivity(intent);
			}
		});
		holder.detail_wx.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context,
						ProfitDistributionDetailsActivity.class);
				intent.putExtra("id", dataList.get(position).getId());
				intent.putExtra("payType", "WXPAY");
				intent.putExtra("payTime", payTime);
				intent.putExtra("type", type);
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
		/**
		 * The view with id detail serves as the Alipay detail link.
		 */
		@ViewInject(R.id.detail)
		TextView detail_alipay;
		@ViewInject(R.id.pay_type)
		TextView pay_type;
		@ViewInject(R.id.amount_wx)
		TextView amount_wx;
		@ViewInject(R.id.detail_wx)
		TextView detail_wx;

		public ViewHolder(View view) {
			ViewUtils.inject(this, view);
		}
	}
}
