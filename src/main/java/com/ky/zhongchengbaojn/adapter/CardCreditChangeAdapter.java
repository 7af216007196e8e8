/*
 * Lists card-credit channels, each row showing the channel name, a banner image loaded through
 * xUtils BitmapUtils and a nested NoScrollGridView of that channel's entries. The banner height is
 * set from display metrics on every bind. Tapping anywhere on the row opens WebPageActivity with
 * the channel URL. Each bind builds a fresh CardCreditGridViewAdapter from the entry's getList for
 * the nested grid. setDatas replaces the list reference and triggers a redraw.
 */
package com.ky.zhongchengbaojn.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ky.zhongchengbaojn.R;
import com.ky.zhongchengbaojn.activity.WebPageActivity;
import com.ky.zhongchengbaojn.entity.CardCreditResponseDTO;
import com.ky.zhongchengbaojn.view.NoScrollGridView;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.bitmap.BitmapDisplayConfig;
import com.lidroid.xutils.bitmap.callback.BitmapLoadCallBack;
import com.lidroid.xutils.bitmap.callback.BitmapLoadFrom;

import java.util.List;

public class CardCreditChangeAdapter extends BaseAdapter 
{
    private Context context;
    /**
     * One loader per adapter, built from the constructor's context; showImg sends every banner
     * request through it.
     */
    BitmapUtils bitmapUtils;
    private List<CardCreditResponseDTO> responseDTOList;
   
    public CardCreditChangeAdapter(Context context,List<CardCreditResponseDTO> responseDTOList) 
    {
        this.context = context;
        this.responseDTOList = responseDTOList;
        bitmapUtils = new BitmapUtils(context);
    }
    
    /**
     * Keeps the given list reference and redraws; later changes to that list show on the next
     * redraw.
     */
    public void setDatas(List<CardCreditResponseDTO> datas){
		this.responseDTOList = datas;
		notifyDataSetChanged();
	}

    @Override
    public int getCount() 
    {
        // Zero for an empty list; the list must not be null.
        return responseDTOList.size() != 0?responseDTOList.size():0;
    }

    @Override
    public Object getItem(int position)
    {
        return position;
    }

    @Override
    public long getItemId(int position)
    {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent)
    {
        Holder holder;
        // The else branch reads the Holder back from a recycled row, so the three views are looked
        // up only when a row is first inflated.
        if(convertView == null){
            convertView = LayoutInflater.from(context).inflate(R.layout.list_item_card_credit, null);
            holder = new Holder();
            holder.name = (TextView)convertView.findViewById(R.id.name);
            holder.gridView = (NoScrollGridView) convertView.findViewById(R.id.gridView);
            holder.image = (ImageView)convertView.findViewById(R.id.image);
            convertView.setTag(holder);
        }else{
            holder = (Holder)convertView.getTag();
        }
        holder.name.setText(responseDTOList.get(position).getCcl_channelName());
        showImg(holder.image,responseDTOList.get(position).getPhoneImageUrl());
        WindowManager windowManager = (WindowManager)context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics displayMetrics=new DisplayMetrics();
        Float density=displayMetrics.density;
        int screenWidth = getScreenWidth(context);
        // The banner height is a fifth of the value getScreenWidth returns, while its width fills
        // the parent: 1920 gives 384 px. New params are set on every bind, recycled rows included.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,screenWidth/5);  
        holder.image.setLayoutParams(layoutParams);
        // Each bind installs a new listener that captures this position, replacing the one a
        // recycled row carried.
        convertView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context,WebPageActivity.class);
				intent.putExtra("url", responseDTOList.get(position).getChannelUrl());
				context.startActivity(intent);
			}
		});
		// The grid may be absent from the layout; when present it gets a new adapter on each bind,
		// so a recycled row does not keep the previous channel's entries.
		if(holder.gridView != null){
			 CardCreditGridViewAdapter gridAdapter = new CardCreditGridViewAdapter(responseDTOList.get(position).getList(), context);
			 holder.gridView.setAdapter(gridAdapter);
		}
        return convertView;
    }
    /**
     * The callback sets the loaded bitmap itself, and on failure shows the launcher icon,
     * replacing whatever a recycled ImageView showed before.
     */
    private void showImg(final ImageView iv,String url){
        bitmapUtils.display(iv, url, new BitmapLoadCallBack<View>() {
            @Override
            public void onLoadCompleted(View v, String arg1, Bitmap bitmap, BitmapDisplayConfig arg3, BitmapLoadFrom arg4) {
                iv.setImageBitmap(bitmap);
            }

            @Override
            public void onLoadFailed(View v, String arg1, Drawable arg2) {
                iv.setImageResource(R.drawable.ic_launcher);
            }
        });
    }

    //屏幕高度
    public static int getScreenWidth(final Context context)
    {
        // Reads heightPixels from the resources' display metrics; getView divides this value by
        // five for the banner height.
        int scrHeidth=context.getResources().getDisplayMetrics().heightPixels;
        return scrHeidth;
    }
    
    /**
     * Caches the name, grid and image views of an inflated row for reuse through the view tag.
     */
    class Holder 
    {
    	private TextView name;
    	private NoScrollGridView gridView;
    	private ImageView image;
    }
}
