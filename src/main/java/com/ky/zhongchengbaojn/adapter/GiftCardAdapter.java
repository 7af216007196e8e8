/*
 * Lists gift-card products with a name, a struck-through face value and the real price. Tapping a
 * row opens the product's detail screen. The intent carries the name, product id, discount, both
 * values and the bsType given at construction. setDatas swaps in a new list and redraws.
 */
package com.ky.zhongchengbaojn.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckedTextView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ky.zhongchengbaojn.R;
import com.ky.zhongchengbaojn.activity.GiftCardDetailActivity;
import com.ky.zhongchengbaojn.entity.GiftCardResponseDTO;

import java.util.List;

public class GiftCardAdapter extends BaseAdapter {

    private Context context;
    private List<GiftCardResponseDTO> responseDTOList;
    /**
     * Business type passed unchanged to every detail screen this adapter opens.
     */
    private String bsType;

    public GiftCardAdapter(String bsType, Context context, List<GiftCardResponseDTO> responseDTOList) {
        this.bsType = bsType;
        this.context = context;
        this.responseDTOList = responseDTOList;
    }

    public void setDatas(List<GiftCardResponseDTO> datas) {
        this.responseDTOList = datas;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // Both branches return the list size, so an empty list gives no rows.
        return responseDTOList.size() != 0 ? responseDTOList.size() : 0;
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
            convertView = LayoutInflater.from(context).inflate(R.layout.list_item_gift_card, null);
            holder = new Holder();
            holder.name = (TextView) convertView.findViewById(R.id.name);
            holder.check_price_text = (CheckedTextView) convertView.findViewById(R.id.check_price_text);
            holder.price = (TextView) convertView.findViewById(R.id.price);
            holder.buy_button = (Button) convertView.findViewById(R.id.buy_button);
            holder.line1 = (LinearLayout) convertView.findViewById(R.id.line1);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }
        holder.name.setText(responseDTOList.get(position).getProductName());
        holder.check_price_text.setText("￥" + responseDTOList.get(position).getProductValue());
        // setFlags replaces all paint flags with exactly strike-through plus anti-aliasing. This
        // is applied on every bind, so every row's face value looks the same, recycled or not.
        holder.check_price_text.getPaint().setFlags(
                Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
        holder.price.setText("￥" + responseDTOList.get(position).getRealValue());

        // The whole row is the click target, and the listener is set again on each bind so a
        // recycled row opens the product now at its position. Values are read from the list at
        // click time.
        convertView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context,
                        GiftCardDetailActivity.class);
                intent.putExtra("name",
                        responseDTOList.get(position).getProductName());
                intent.putExtra("productId",
                        responseDTOList.get(position).getProductId());
                intent.putExtra("bsType", bsType);
                intent.putExtra("discount",
                        responseDTOList.get(position).getDiscount());
                intent.putExtra("productValue",
                        responseDTOList.get(position).getProductValue());
                intent.putExtra("realValue",
                        responseDTOList.get(position).getRealValue());
                context.startActivity(intent);
            }
        });

        return convertView;
    }

    /**
     * View cache stored in the row's tag; buy_button and line1 are looked up but not bound here.
     */
    class Holder {

        private TextView name;
        private CheckedTextView check_price_text;
        private TextView price;
        private Button buy_button;
        private LinearLayout line1;

    }

}
