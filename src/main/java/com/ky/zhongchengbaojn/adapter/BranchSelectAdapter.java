/*
 * An adapter that lists branch entries by name. It reuses the list_item_bank_select row layout and
 * its name TextView. setDatas swaps in a new list and calls notifyDataSetChanged so the attached
 * list redraws. getCount reports zero for a null list. getItem returns the BranchResponseDTO at
 * the given position.
 */
package com.ky.zhongchengbaojn.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ky.zhongchengbaojn.R;
import com.ky.zhongchengbaojn.entity.BranchResponseDTO;

import java.util.List;

/**
 * 选择分行的适配器
 */
public class BranchSelectAdapter extends BaseAdapter {
	private List<BranchResponseDTO> datas;
	private Context context;

	public BranchSelectAdapter(Context context, List<BranchResponseDTO> datas) {
		this.context = context;
		this.datas = datas;
	}

	/**
	 * The new list replaces the old reference rather than being copied. Passing null empties the
	 * view through getCount.
	 */
	public void setDatas(List<BranchResponseDTO> datas) {
		this.datas = datas;
		this.notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		// A null list counts as zero rows, so the adapter can be attached before any data arrives.
		return datas == null ? 0 : datas.size();
	}

	@Override
	public Object getItem(int position) {
		return datas.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// The holder is stored in the view's tag, so recycled rows skip findViewById and only
		// rebind the name text.
		Holder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.list_item_bank_select, null);
			holder = new Holder();
			holder.name = (TextView) convertView.findViewById(R.id.name);
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}
		// Only the branch name from getName is shown.
		holder.name.setText(datas.get(position).getName());
		return convertView;
	}

	class Holder {
		TextView name;
	}
}
