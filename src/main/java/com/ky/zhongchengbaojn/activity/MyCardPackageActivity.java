/*
 * Shows a two-page card package screen: a ViewPager whose adapter builds one fragment per tab
 * title, with a PagerSlidingTabStrip bound to it for the tabs. onCreate injects the views, adds
 * the activity to BaseApplication.activityList, reads the "nums" extra, then attaches the adapter
 * and strip and styles the strip; onDestroy removes the activity from that list. Both pages get
 * the same number and the "businessType" extra of the launching intent.
 */
package com.ky.zhongchengbaojn.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ky.zhongchengbaojn.BaseApplication;
import com.ky.zhongchengbaojn.R;
import com.ky.zhongchengbaojn.fragment.MyCardNoAlreadyFragment;
import com.ky.zhongchengbaojn.fragment.MyCardPackageFragment;
import com.ky.zhongchengbaojn.view.PagerSlidingTabStrip;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的卡包的Activity
 */
public class MyCardPackageActivity extends AppCompatActivity {
    @ViewInject(R.id.top_back_btn)
    LinearLayout topBackBtn;
    @ViewInject(R.id.top_back_tv)
    ImageView topBackTv;
    @ViewInject(R.id.top_title)
    TextView topTitle;
    @ViewInject(R.id.top_right_tv)
    TextView topRightTv;
    @ViewInject(R.id.top_right_btn)
    ImageView topRightBtn;
    private FragmentAdapter mFragmentAdapter;
    private String TAG = getClass().getSimpleName();
    private List<Fragment> mFragmentList = new ArrayList<Fragment>();
    private String[] stings = {"未使用", "已使用"};
    @ViewInject(R.id.vPager)
    ViewPager vPager;
    @ViewInject(R.id.tabstrip)
    PagerSlidingTabStrip tabstrip;
    private DisplayMetrics dm;
    @ViewInject(R.id.tabs)
    TabLayout tabLayout;
    String baoxianNum;
    String cardNum;

    /**
     * Bound by xUtils to the bottom back layout; overridePendingTransition right after finish
     * gives the closing screen a slide-right exit.
     */
    @OnClick({R.id.back_bottom_layout})
    public void onclick(View view) {
        this.finish();
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_card_package);
        // Must follow setContentView so every @ViewInject field finds its view in the inflated
        // layout; each field used below depends on it.
        ViewUtils.inject(this);
        // Paired with the removal in onDestroy, so the list holds this screen only while it
        // exists.
        BaseApplication.activityList.add(this);
        topTitle.setText("我的卡包");
        // getItem reads this field when the pager first creates each page, so it has to be set
        // before setAdapter below.
        baoxianNum = getIntent().getStringExtra("nums");
        // Kept for setTabsValue, which converts dp and sp sizes to pixels with it.
        dm = this.getResources().getDisplayMetrics();
        mFragmentAdapter = new FragmentAdapter(getSupportFragmentManager());
        vPager.setAdapter(mFragmentAdapter);
        // Bound after the pager has its adapter, because the strip takes the tab count and titles
        // from that adapter.
        tabstrip.setViewPager(vPager);
        setTabsValue();
    }

    /**
     * 对PagerSlidingTabStrip的各项属性进行赋值。
     */
    private void setTabsValue() {
        // 设置Tab是自动填充满屏幕的
        tabstrip.setShouldExpand(true);
        // 设置Tab的分割线是透明的
        tabstrip.setDividerColor(Color.TRANSPARENT);
        // 设置Tab底部线的高度
        tabstrip.setUnderlineHeight((int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, 1, dm));
        // 设置Tab Indicator的高度
        tabstrip.setIndicatorHeight((int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, 2, dm));
        // 设置Tab标题文字的大小
        tabstrip.setTextSize((int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_SP, 16, dm));
        // 设置Tab Indicator的颜色
        tabstrip.setIndicatorColor(Color.parseColor("#387BEE"));
        // 设置选中Tab文字的颜色
        tabstrip.setSelectedTextColor(Color.parseColor("#387BEE"));
        // 取消点击Tab时的背景色
        tabstrip.setTabBackground(0);
    }


    /**
     * FragmentPagerAdapter asks getItem for a page only when it first needs it; count and titles
     * both come from stings, so a new title needs a matching branch in getItem.
     */
    public class FragmentAdapter extends FragmentPagerAdapter {
        List<Fragment> fragmentList = new ArrayList<Fragment>();

        public FragmentAdapter(FragmentManager fm) {
            super(fm);
        }


        @Override
        public CharSequence getPageTitle(int position) {

            // position runs from 0 to getCount() - 1, so it stays inside stings.
            return stings[position];
        }

        @Override
        public Fragment getItem(int position) {
            Fragment fragment = null;
            // Position 0 gets MyCardPackageFragment and 1 gets MyCardNoAlreadyFragment; the
            // fragments are built directly, so their values arrive through setters rather than
            // arguments.
            if (position == 0) {
                fragment = new MyCardPackageFragment();
                ((MyCardPackageFragment) fragment).setNum(baoxianNum);
                ((MyCardPackageFragment) fragment).setBusinessType(getIntent().getStringExtra("businessType"));
            } else if (position == 1) {
                fragment = new MyCardNoAlreadyFragment();
                ((MyCardNoAlreadyFragment) fragment).setNums(baoxianNum);
                ((MyCardNoAlreadyFragment) fragment).setBusinessType(getIntent().getStringExtra("businessType"));
            } else {
                fragment = fragmentList.get(position);
            }
            return fragment;

        }

        @Override
        public int getCount() {
            // Two titles, so the pager has two pages.
            return stings.length;
        }

    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Takes the screen back out of the shared list added to in onCreate.
        BaseApplication.activityList.remove(this);
    }


}
