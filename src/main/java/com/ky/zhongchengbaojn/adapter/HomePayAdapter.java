/*
 * Fills a grid of home payment entries. Each cell gets a square size of one quarter of the screen
 * width, the entry's type name, and an image loaded from its URL through xUtils BitmapUtils. One
 * BitmapUtils instance, made in the constructor, serves every cell.
 */
package com.ky.zhongchengbaojn.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ky.zhongchengbaojn.R;
import com.ky.zhongchengbaojn.entity.HomeResponseDTO;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.bitmap.BitmapDisplayConfig;
import com.lidroid.xutils.bitmap.callback.BitmapLoadCallBack;
import com.lidroid.xutils.bitmap.callback.BitmapLoadFrom;

import java.util.List;

public class HomePayAdapter extends BaseAdapter {
	private Context context;
	private List<HomeResponseDTO> homeResponseDTOList;

    /**
     * Shared loader created once, so all cells go through one instance.
     */
    private BitmapUtils bitmapUtils;

	public HomePayAdapter(Context context, List<HomeResponseDTO> homeResponseDTOList) {
        bitmapUtils = new BitmapUtils(context);
		this.context = context;
		this.homeResponseDTOList = homeResponseDTOList;
	}

	@Override
	public int getCount() {
		// No empty guard is needed, since size 0 simply gives no cells; the list must not be null.
		return homeResponseDTOList.size();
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
		Holder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.item_home_pay, null);
			holder = new Holder();
			holder.itemText = (TextView) convertView.findViewById(R.id.itemText);
			holder.itemLayout = (LinearLayout) convertView.findViewById(R.id.gridItemId);
			holder.itemImage = (ImageView) convertView.findViewById(R.id.itemImage);
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}
		// The width is read again on each bind, so it follows the current display. A width of 1080
		// gives 270 by 270 cells, and integer division drops remainders, so 1081 also gives 270.
		int screenWidth = getScreenWidth(context);
		// New params are built on each bind, so any earlier size on a recycled cell is replaced.
		LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams( screenWidth/4,screenWidth/4 );
		holder.itemLayout.setLayoutParams(linearParams);
		holder.itemText.setText(homeResponseDTOList.get(position).getTypeName());
        showImg(holder.itemImage,homeResponseDTOList.get(position).getImageurl());
		
		
		return convertView;
	}

	class Holder {
		TextView itemText;
		ImageView itemImage;
		LinearLayout itemLayout;
	}
    /**
     * Starts an asynchronous load. On success the bitmap is set on the given view. On failure
     * nothing happens, so the view keeps whatever image it already showed.
     */
    private void showImg(final ImageView iv, String url) {
        bitmapUtils.display(iv, url, new BitmapLoadCallBack<View>() {

            @Override
            public void onLoadCompleted(View v, String s, Bitmap bitmap, BitmapDisplayConfig bitmapDisplayConfig, BitmapLoadFrom bitmapLoadFrom) {
                iv.setImageBitmap(bitmap);
            }

            @Override
            public void onLoadFailed(View v, String s, Drawable drawable) {

            }
        });
    }
    /**
     * Width in pixels from the current display metrics, which changes with orientation.
     */
    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
