/*
 * Shows a list of strings, one per row. For six named coverage types, a second text shows an
 * amount cut from the part after "-". Amounts of 10000 or more are shown as a whole count of "万"
 * using integer division; smaller amounts are shown as written. For the driver and passenger
 * types, the amount is the part before "/", and the passenger type adds "/座". Any parse error is
 * printed, and the row keeps whatever text was already set.
 */
package com.ky.zhongchengbaojn.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ky.zhongchengbaojn.R;

import java.util.List;

public class TestAdapter extends BaseAdapter{
	 List<String> list;
	 Context context;
	 public TestAdapter(List<String> list,Context context){
		 this.list = list;
		 this.context = context;
	 }
	public void setDatas(List<String> datas) {
		this.list = datas;
		   //更新ui
		  notifyDataSetChanged();
	 }

	@Override
	public int getCount() {
		// The list must not be null.
		return list.size();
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
		Holder holder = null;
		if(convertView==null){
			convertView = LayoutInflater.from(context).inflate(R.layout.list_item_test, null);
			holder = new Holder();
			holder.item = (TextView)convertView.findViewById(R.id.text1);
			holder.item2 = (TextView)convertView.findViewById(R.id.text2);
			convertView.setTag(holder);
		}
		// Read from the tag on both paths. A new view gets the holder it has just stored, and a
		// recycled view gets its old one.
		holder = (Holder)convertView.getTag();
		// The full string is shown first. Each matching block below replaces it with the part
		// before "-".
		holder.item.setText(list.get(position));
		// Visibility is set on every bind, so a recycled row that showed an amount hides it for a
		// plain item.
		if(list.get(position).contains("商业第三责任险")||list.get(position).contains("车上人员（司机）责任险")
				||list.get(position).contains("车上人员（乘客）责任险")||list.get(position).contains("精神损害抚慰金责任险")
				||list.get(position).contains("车上货物责任险")||list.get(position).contains("车身划痕损失险")){
			holder.item2.setVisibility(View.VISIBLE);
		}else{
			holder.item2.setVisibility(View.GONE);
		}
		// Example: "商业第三责任险-500000" splits into the name and "500000". 500000/10000 is 50, so
		// "50万" is shown. 15000 gives "1万" because the remainder is dropped, and 5000 is shown as
		// "5000".
		if(list.get(position).contains("商业第三责任险")){
			try{
			String[] array = list.get(position).split("-");
			holder.item.setText(array[0]);
			int number = Integer.parseInt(array[1]);
			if(number>=10000){
				int time = number/10000;
				holder.item2.setVisibility(View.VISIBLE);
				holder.item2.setText(time+"万");
				
			}else{
				holder.item2.setText(array[1]);
			}
			}catch(Exception e){
				e.printStackTrace();
			}
		}
		if(list.get(position).contains("车身划痕损失险")){
			try{
			String[] array = list.get(position).split("-");
			holder.item.setText(array[0]);
			int number = Integer.parseInt(array[1]);
			if(number>=10000){
				int time = number/10000;
				holder.item2.setVisibility(View.VISIBLE);
				holder.item2.setText(time+"万");
				
			}else{
				holder.item2.setText(array[1]);
			}
			}catch(Exception e){
				e.printStackTrace();
			}
		}
		if(list.get(position).contains("精神损害抚慰金责任险")){
			try{
			String[] array = list.get(position).split("-");
			holder.item.setText(array[0]);
			int number = Integer.parseInt(array[1]);
			if(number>=10000){
				int time = number/10000;
				holder.item2.setVisibility(View.VISIBLE);
				holder.item2.setText(time+"万");
				
			}else{
				holder.item2.setText(array[1]);
			}
			}catch(Exception e){
				e.printStackTrace();
			}
		}
		if(list.get(position).contains("车上货物责任险")){
			try{
			String[] array = list.get(position).split("-");
			holder.item.setText(array[0]);
			int number = Integer.parseInt(array[1]);
			if(number>=10000){
				int time = number/10000;
				holder.item2.setVisibility(View.VISIBLE);
				holder.item2.setText(time+"万");
				
			}else{
				holder.item2.setText(array[1]);
			}
			}catch(Exception e){
				e.printStackTrace();
			}
		}
		// The amount is the part before "/". For example, "车上人员（司机）责任险-20000/4" gives arra[0]
		// "20000", which is shown as "2万".
		if(list.get(position).contains("车上人员（司机）责任险")){
			try{
			String[] array = list.get(position).split("-");
			holder.item.setText(array[0]);
			String[] arra = array[1].split("/");
			int number = Integer.parseInt(arra[0]);
			if(number>=10000){
				int time = number/10000;
				holder.item2.setVisibility(View.VISIBLE);
				holder.item2.setText(time+"万");
				
			}else{
				holder.item2.setText(arra[0]);
			}
			}catch(Exception e){
				e.printStackTrace();
			}
		}
		// Same as the driver case, but both branches add "/座" to the shown amount.
		if(list.get(position).contains("车上人员（乘客）责任险")){
			try{
			String[] array = list.get(position).split("-");
			holder.item.setText(array[0]);
			String[] arra = array[1].split("/");
			int number = Integer.parseInt(arra[0]);
			if(number>=10000){
				int time = number/10000;
				holder.item2.setVisibility(View.VISIBLE);
				holder.item2.setText(time+"万"+"/座");
				
			}else{
				holder.item2.setText(arra[0]+"/座");
			}
			}catch(Exception e){
				e.printStackTrace();
			}
		}
		return convertView;
	}
	class Holder{
		private TextView item;
		private TextView item2;
		
	}

}
