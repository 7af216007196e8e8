/*
 * Shows loan orders as rows with the order id, application time, a status label mapped from a
 * state code and the loan amount. Each row has two buttons. One opens the order detail screen with
 * the order id and the business type given at construction. The other opens a web page whose title
 * and URL come from the AppHolder singleton. setDatas replaces the list and redraws.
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
import com.ky.zhongchengbaojn.activity.WebPageActivity;
import com.ky.zhongchengbaojn.config.AppHolder;
import com.ky.zhongchengbaojn.entity.DaikuanResponseDTO;

import java.util.List;

public class DaikuanOrderAdapter extends BaseAdapter {
    private Context context;
    private List<DaikuanResponseDTO> datas;
    /**
     * Passed unchanged to the detail screen on every detail click.
     */
    private String businessType;

    public DaikuanOrderAdapter(String businessType, Context context, List<DaikuanResponseDTO> datas) {
        this.context = context;
        this.datas = datas;
        this.businessType = businessType;
    }

    public void setDatas(List<DaikuanResponseDTO> datas) {
        this.datas = datas;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // Both branches give the list size, so an empty list shows no rows.
        return datas.size() != 0 ? datas.size() : 0;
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
        Holder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.list_item_order_search, null);
            holder = new Holder();
            holder.name = (TextView) convertView.findViewById(R.id.name);
            holder.date_time = (TextView) convertView.findViewById(R.id.date_time);
            holder.order_status = (TextView) convertView.findViewById(R.id.order_status);
            holder.cardnum = (TextView) convertView.findViewById(R.id.cardnum);
            holder.line1 = (LinearLayout) convertView.findViewById(R.id.line1);
            holder.search_detail = (Button) convertView.findViewById(R.id.search_detail);
            holder.luru = (Button) convertView.findViewById(R.id.luru);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }
        // The name view shows the order id, not a person's name.
        holder.name.setText(datas.get(position).getId());
        //时间
        holder.date_time.setText(datas.get(position).getApplicationTime());
        //状态
        if (datas.get(position).getLoadState().equals("1")) {
            holder.order_status.setText("初始化");
        } else if (datas.get(position).getLoadState().equals("2")) {
            holder.order_status.setText("通过");
        } else if (datas.get(position).getLoadState().equals("3")) {
            holder.order_status.setText("驳回");
        } else if (datas.get(position).getLoadState().equals("4")) {
            holder.order_status.setText("转人工");
        }
        //金额
        if (datas.get(position).getLoadMoney() != null && !datas.get(position).getLoadMoney().equals("")) {
            holder.cardnum.setText("￥" + datas.get(position).getLoadMoney());
        } else {
            holder.cardnum.setText("￥0");
        }
        holder.search_detail.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, AllOrderDetailActivity.class);
                // A fixed "ids" extra of 7 goes along with the order id and business type read at
                // click time.
                intent.putExtra("ids", 7);
                intent.putExtra("id", datas.get(position).getId());
                intent.putExtra("businessType", businessType);
                context.startActivity(intent);
            }
        });
        holder.luru.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, WebPageActivity.class);
                intent.putExtra("head", true);
                // Title and URL are read from the singleton when the click happens and are the
                // same for every row; no row data goes with this intent.
                intent.putExtra("title", AppHolder.getInstance().getQcdTitle());
                intent.putExtra("url",
                        AppHolder.getInstance().getQingchunDaiUrl());
                context.startActivity(intent);
            }
        });

        return convertView;
    }

    /**
     * Holds the row's views between binds through the view tag.
     */
    class Holder {

        private TextView name;
        private TextView order_status;
        private TextView cardnum;
        private TextView date_time;
        private LinearLayout line1;
        private Button luru;
        private Button search_detail;

    }

}
