/*
 * Shows the insurance record screen by hosting a single AllOrderFragment that is configured before
 * it is attached: position 0, order status C0200 and the business type passed in the bsType extra.
 * The activity registers itself in BaseApplication.activityList on creation and leaves it on
 * destroy, and the back button finishes with a slide animation.
 */
package com.ky.zhongchengbaojn.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;

import com.ky.zhongchengbaojn.BaseApplication;
import com.ky.zhongchengbaojn.R;
import com.ky.zhongchengbaojn.fragment.AllOrderFragment;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

/**
 * 保险记录：AllOrderFragment 显示该业务类型的车险订单（C0200）
 */
public class InsuranceRecordListActivity extends AppCompatActivity {
    @ViewInject(R.id.top_title)
    TextView topTitle;

    @OnClick(R.id.top_back_btn)
    public void onclick(View view) {
        this.finish();
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_insurance_record_list);
        ViewUtils.inject(this);
        BaseApplication.activityList.add(this);
        topTitle.setText("保险记录");
        AllOrderFragment frg = new AllOrderFragment();
        // The setters run before commit, so the values are in place before the fragment is
        // attached.
        frg.setPOSITION_IN_FARTHER(0);
        frg.setORDERSTATUS("C0200");
        frg.setBusinessType(getIntent().getStringExtra("bsType"));
        getSupportFragmentManager().beginTransaction().add(R.id.container, frg).commit();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        BaseApplication.activityList.remove(this);
    }
}
