/*
 * Inflates the payment page layout into the container without attaching it, and adds no behaviour
 * of its own.
 */
package com.ky.zhongchengbaojn.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ky.zhongchengbaojn.R;

/**
 * 说明：支付的页面
 */
public class ReceivablesPageFragment extends Fragment {



    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_receivables_page, container, false);

        return view;
    }
}
