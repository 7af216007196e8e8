/*
 * Hosts InsuranceServicesListFragment under a fixed title, adding it to
 * insurance_services_container in onCreate. Like the other screens, it joins
 * BaseApplication.activityList when created and leaves it when destroyed, so
 * BaseApplication.finishActivity can close it; the back button finishes with a left-to-right
 * slide.
 */
package com.ky.zhongchengbaojn.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.TextView;

import com.ky.zhongchengbaojn.BaseApplication;
import com.ky.zhongchengbaojn.R;
import com.ky.zhongchengbaojn.fragment.InsuranceServicesListFragment;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

/**
 * 保险服务列表页，承载 InsuranceServicesListFragment
 */
public class InsuranceServicesListActivity extends FragmentActivity {
    @ViewInject(R.id.top_title)
    TextView topTitle;

    @OnClick(R.id.top_back_btn)
    public void onclick(View view) {
        // finish is called first; overridePendingTransition then replaces the default exit
        // animation with the slide pair.
        finish();
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_insurance_services_list);
        ViewUtils.inject(this);
        BaseApplication.activityList.add(this);
        topTitle.setText("保险服务");
        getSupportFragmentManager().beginTransaction()
                .add(R.id.insurance_services_container, new InsuranceServicesListFragment()).commit();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        BaseApplication.activityList.remove(this);
    }
}
