/*
 * Presents three profit statistics pages in a ViewPager with a tab strip: two
 * ProfitDistributionStatisticFragment instances for indices 0 and 2, and a
 * QRCodeProfitDistributionStatisticFragment for index 1, each given its tab title. FragmentAdapter
 * serves the prebuilt fragments in list order and takes the tab titles from stings by the same
 * index, so the list and the array must stay aligned. The activity implements the fragment's
 * interaction callback with an empty body.
 */
package com.ky.zhongchengbaojn.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import com.ky.zhongchengbaojn.BaseApplication;
import com.ky.zhongchengbaojn.R;
import com.ky.zhongchengbaojn.fragment.ProfitDistributionStatisticFragment;
import com.ky.zhongchengbaojn.fragment.QRCodeProfitDistributionStatisticFragment;
import com.ky.zhongchengbaojn.view.PagerSlidingTabStrip;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.util.ArrayList;
import java.util.List;

/**
 * 收益分润统计：收益分润（A3811）、扫码分润（A3801）、充值分润（A3831）三个标签
 */
public class ProfitDistributionStatisticActivity extends AppCompatActivity
        implements ProfitDistributionStatisticFragment.OnFragmentInteractionListener {

    @ViewInject(R.id.top_title)
    TextView topTitle;

    @ViewInject(R.id.tabstrip)
    PagerSlidingTabStrip tabstrip;

    @ViewInject(R.id.vPager)
    ViewPager vPager;

    /**
     * Built once in onCreate; the adapter keeps this same list, so its order defines the page
     * order.
     */
    private List<Fragment> mFragmentList = new ArrayList<Fragment>();
    private FragmentAdapter mFragmentAdapter;

    private String[] stings = {
            "收益分润",
            "扫码分润",
            "充值分润"
    };

    private DisplayMetrics dm;

    @OnClick(R.id.top_back_btn)
    public void onclick(View v) {
        this.finish();
        this.overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profit_distribution_statistic);
        ViewUtils.inject(this);
        BaseApplication.activityList.add(this);
        topTitle.setText("收益分润统计");

        dm = getResources().getDisplayMetrics();
        // 类型0在onResume里加载，类型1、2在可见时加载：三页一起建好，切到哪页都已有视图
        mFragmentList.add(ProfitDistributionStatisticFragment.newInstance(stings[0], 0));
        mFragmentList.add(QRCodeProfitDistributionStatisticFragment.newInstance(stings[1], 1));
        mFragmentList.add(ProfitDistributionStatisticFragment.newInstance(stings[2], 2));

        // With three pages the limit is 2, so every page stays alive offscreen and none is torn
        // down when the user swipes.
        vPager.setOffscreenPageLimit(mFragmentList.size() - 1);
        mFragmentAdapter = new FragmentAdapter(getSupportFragmentManager(), mFragmentList);
        vPager.setAdapter(mFragmentAdapter);

        tabstrip.setViewPager(vPager);
        setTabsValue();
    }

    @Override
    public void onFragmentInteraction(String uri) {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        BaseApplication.activityList.remove(this);
    }

    /**
     * 对PagerSlidingTabStrip的各项属性进行赋值。
     */
    private void setTabsValue() {
        tabstrip.setShouldExpand(true);
        tabstrip.setDividerColor(Color.TRANSPARENT);
        // Sizes are converted from dp and sp to pixels with the display metrics and truncated to
        // int; for example, 2 dp at density 3.0 gives a 6 px indicator.
        tabstrip.setUnderlineHeight((int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, 1, dm));
        tabstrip.setIndicatorHeight((int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, 2, dm));
        // The text size is given in sp, so the conversion also applies the user's font scale
        // through scaledDensity.
        tabstrip.setTextSize((int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_SP, 14, dm));
        tabstrip.setIndicatorColor(Color.parseColor("#387BEE"));
        tabstrip.setSelectedTextColor(Color.parseColor("#387BEE"));
        tabstrip.setTabBackground(0);
    }

    /**
     * Holds every page fragment as given; getItem returns the prebuilt instance rather than
     * creating one, and getCount follows the list size.
     */
    public class FragmentAdapter extends FragmentPagerAdapter {

        List<Fragment> fragmentList = new ArrayList<Fragment>();

        public FragmentAdapter(FragmentManager fm, List<Fragment> fragmentList) {
            super(fm);
            this.fragmentList = fragmentList;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Titles come from the outer stings array, so position must stay below its length of
            // 3.
            return stings[position];
        }

        @Override
        public Fragment getItem(int position) {
            return fragmentList.get(position);
        }

        @Override
        public int getCount() {
            return fragmentList.size();
        }
    }
}
