/*
 * Shows card-info items as list rows with a title, a date part and a time part. A marker image
 * appears only on items dated today whose id is not yet in the "news_id" string set kept in the
 * "login.preferences" preferences. The constructor loads that set. A row click adds the item's id,
 * writes the set back and starts the detail activity for a result. setDatas rereads the set and
 * redraws the rows, so marks can be refreshed after the detail screen returns, and setDataChanged
 * swaps in a new item list.
 */
package com.ky.zhongchengbaojn.adapter;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ky.zhongchengbaojn.R;
import com.ky.zhongchengbaojn.activity.CradInfoDetailActivity;
import com.ky.zhongchengbaojn.entity.CardInfoResponseDTO;
import com.ky.zhongchengbaojn.utils.DataUtils;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * 信用卡资讯适配器
 */
public class CradInfoAdapter extends BaseAdapter {

    private List<CardInfoResponseDTO> cardInfoList;
    private Activity context;
    private String title;
    private SharedPreferences sharedPreferences;
    /**
     * Editor created once in the constructor and reused by every row click to write the id set.
     */
    SharedPreferences.Editor ep;
    /**
     * Ids of items already opened; a today item whose id is in this set has its marker hidden.
     */
    Set<String> news_id;

    public CradInfoAdapter(List<CardInfoResponseDTO> cardInfoList, Activity context, String title) {
        this.cardInfoList = cardInfoList;
        this.context = context;
        this.title = title;
        sharedPreferences = context.getSharedPreferences("login.preferences",
                Activity.MODE_PRIVATE);
        ep = sharedPreferences.edit();
        // A null default lets the check below tell a missing set apart and replace it with an
        // empty set, so clicks can always add to it.
        news_id = sharedPreferences.getStringSet("news_id", null);
        if(news_id==null){
            news_id = new HashSet<>();
        }
    }

    public void setDataChanged(List<CardInfoResponseDTO> cardInfoList) {
        this.cardInfoList = cardInfoList;
        notifyDataSetChanged();
    }
    public void setDatas(){
        // Rereads the stored id set; a missing set becomes an empty set, as in the constructor, so a
        // later click can add to it.
        news_id = sharedPreferences.getStringSet("news_id", new HashSet<String>());
        notifyDataSetChanged();
    }
    @Override
    public int getCount() {
        // Both branches yield the list size, so an empty list gives 0 rows; the list itself must
        // not be null.
        return cardInfoList.size() != 0 ? cardInfoList.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        // Returns the position rather than the item, and getItemId does the same.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final Holder holder;
        if (convertView == null) {
            holder = new Holder();
            convertView = LayoutInflater.from(context).inflate(R.layout.list_item_card_info, null);
            holder.title = (TextView) convertView.findViewById(R.id.title);
            holder.relative = (RelativeLayout) convertView.findViewById(R.id.relative);
            holder.date = (TextView) convertView.findViewById(R.id.date);
            holder.date_time = (TextView) convertView.findViewById(R.id.date_time);
            holder.imageView = (ImageView) convertView.findViewById(R.id.image);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }
        holder.title.setText(cardInfoList.get(position).getTitle());
        String time = cardInfoList.get(position).getCreateTime();
        String day = DataUtils.getDateChage(time);
        String date;
        String times;
        // For today or yesterday, the first two characters of the converted string are the day
        // word and characters 2 to 7 the time, so that string must be at least 7 long. Otherwise
        // the raw createTime is cut: for "yyyy-MM-dd HH:mm:ss", substring(5, 11) is "MM-dd " and
        // substring(11, 16) is "HH:mm", which needs at least 16 characters.
        if (day.contains("今天") || day.contains("昨天")) {
            date = day.substring(0, 2);
            times = day.substring(2, 7);
        } else {
            date = time.substring(5, 11);
            times = time.substring(11, 16);
        }
        // The loop ends GONE if any stored id matches and VISIBLE otherwise. For example, with the
        // set {a, b} and item b, a sets VISIBLE, then b sets GONE and breaks. Non-today rows
        // always hide the marker, so recycled rows get a fresh state.
        if (day.contains("今天")) {
            String new_id = cardInfoList.get(position).getId();
            if(news_id!=null&&news_id.size()>0){
                for (String ids : news_id) {
                    if(new_id.equals(ids)){
                        holder.imageView.setVisibility(View.GONE);
                        break;
                    }else {
                        holder.imageView.setVisibility(View.VISIBLE);
                    }
                }
            }else {
                holder.imageView.setVisibility(View.VISIBLE);
            }
        } else {
            holder.imageView.setVisibility(View.GONE);
        }
        holder.date.setText(date);
        holder.date_time.setText(times);
        holder.relative.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                Intent intent = new Intent(context, CradInfoDetailActivity.class);
                // The position is captured per bind, and the item is read from the list when the
                // click happens.
                intent.putExtra("id", cardInfoList.get(position).getId());
                intent.putExtra("title", title);
                news_id = new HashSet<>(news_id);
                news_id.add(cardInfoList.get(position).getId());
                // A changed copy is written back (the set read from preferences must not be changed
                // in place, or the write is skipped), and commit runs synchronously on the UI thread.
                ep.putStringSet("news_id", news_id);
                ep.commit();
                // Request code 0 sends the result back to the hosting activity, which can then
                // call setDatas to hide the marker just cleared.
                context.startActivityForResult(intent, 0);
            }
        });
        return convertView;
    }

    /**
     * Caches the row's views in the view tag, so recycled rows skip the findViewById lookups.
     */
    public static class Holder {
        private TextView title;
        private TextView date;
        private TextView date_time;
        private ImageView imageView;
        private RelativeLayout relative;
    }

}
