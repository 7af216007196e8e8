/*
 * Distance-option adapter that only narrows the list type and inherits all display and
 * highlighting.
 */
package com.ky.zhongchengbaojn.adapter;

import android.content.Context;

import com.ky.zhongchengbaojn.entity.RealTimeJuliParkDTO;

import java.util.List;

/**
 * 实时停车距离选项，选中的一项高亮
 */
public class RealJuliAdapter extends RealFenleiAdapter {

	public RealJuliAdapter(List<RealTimeJuliParkDTO> list, String[] names, Context context) {
		super(list, names, context);
	}
}
