/*
 * Parking-space-type adapter that only narrows the list type and inherits all display and
 * highlighting.
 */
package com.ky.zhongchengbaojn.adapter;

import android.content.Context;

import com.ky.zhongchengbaojn.entity.RealTimeTypeParkDTO;

import java.util.List;

/**
 * 实时停车车位类型选项，选中的一项高亮
 */
public class RealTypeAdapter extends RealFenleiAdapter {

	public RealTypeAdapter(List<RealTimeTypeParkDTO> list, String[] names, Context context) {
		super(list, names, context);
	}
}
