/*
 * Shows a screen titled 畅通出行 with two swipeable pages, a real-time parking page and a tail-number
 * page, under a tab strip. onCreate inflates the layout, injects the annotated views and builds
 * the two fragments into mFragmentList. It hands that list to FragmentAdapter on the ViewPager,
 * binds the strip to the pager and then styles the strip. The adapter takes page titles from
 * stings by position, so the title array and the fragment list must stay the same length and
 * order.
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
import com.ky.zhongchengbaojn.fragment.RealTimeParkFragment;
import com.ky.zhongchengbaojn.fragment.TailCurrentFragment;
import com.ky.zhongchengbaojn.view.PagerSlidingTabStrip;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.util.ArrayList;
import java.util.List;

public class SmoothTrafficActivity extends AppCompatActivity {

    private String TAG =  getClass().getSimpleName();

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

    @ViewInject(R.id.tabstrip)
    PagerSlidingTabStrip tabstrip;//实例化viewPagerTab;

    @ViewInject(R.id.vPager)
    ViewPager vPager;

    @ViewInject(R.id.tabs)
    TabLayout tabLayout ;

    /**
     * Filled once in onCreate: index 0 is the parking page and index 1 the tail-number page,
     * matching the titles in stings.
     */
    private List<Fragment> mFragmentList = new ArrayList<Fragment>();//Fragment集合
    private FragmentAdapter mFragmentAdapter;

    /**
     * Tab titles looked up by pager position in getPageTitle; a fragment added without a matching
     * entry here would make that lookup throw ArrayIndexOutOfBoundsException.
     */
    private String[] stings = {
            "实时停车场",
            "尾号现行"

    };

    /**
     * Set in onCreate before setTabsValue runs, because the dp and sp conversions there need it.
     */
    private DisplayMetrics dm;

    @OnClick(R.id.top_back_btn)
    public void onclick(View v){
        this.finish();
        // overridePendingTransition must follow finish directly so the slide pair replaces the
        // default exit animation.
        this.overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }

    String baoxianNum;

    String cardNum;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_smooth_traffic);
        // Fills every @ViewInject field and wires the @OnClick handler; the views are null before
        // this, so it must come before setText below.
        ViewUtils.inject(this);
        topTitle.setText("畅通出行");

        dm = getResources().getDisplayMetrics();
        RealTimeParkFragment realTimeParkFragment = new RealTimeParkFragment();
        TailCurrentFragment tailCurrentFragment  = new TailCurrentFragment();




        mFragmentList.add(realTimeParkFragment);
        mFragmentList.add(tailCurrentFragment);


        mFragmentAdapter = new FragmentAdapter(getSupportFragmentManager(),
                mFragmentList);
        vPager.setAdapter(mFragmentAdapter);

        tabstrip.setViewPager(vPager);
        // Runs after dm is read in this method, since every size conversion in setTabsValue uses
        // it.
        setTabsValue();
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
        tabstrip.setShouldExpand(true);// 设置Tab是自动填充满屏幕的
        tabstrip.setDividerColor(Color.TRANSPARENT);// 设置Tab Item之间分割线的颜色
        // Casts to int truncate: at density 3.0 the 1 dp underline becomes 3 px, the 2 dp
        // indicator 6 px and 14 sp text 42 px at font scale 1.0, while 1 dp at density 1.5 gives 1
        // px.
        tabstrip.setUnderlineHeight((int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, 1, dm));
        // 设置Tab底部线的高度
        tabstrip.setIndicatorHeight((int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, 2, dm));// 设置Tab
        // indicator的高度
        tabstrip.setTextSize((int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_SP, 14, dm));// 设置Tab标题文字的大小
        tabstrip.setIndicatorColor(Color.parseColor("#387BEE"));// 设置Tab
        // indicator的颜色
        tabstrip.setSelectedTextColor(Color.parseColor("#387BEE"));// 设置点击后Tab文字的高亮色
        // 取消点击Tab时的背景色
        tabstrip.setTabBackground(0);
    }

    /**
     * Serves fragments from the list it is given and titles from the enclosing activity's stings,
     * so it must stay an inner, non-static class to reach that array.
     */
    public class FragmentAdapter extends FragmentPagerAdapter {

        List<Fragment> fragmentList = new ArrayList<Fragment>();

        public FragmentAdapter(FragmentManager fm, List<Fragment> fragmentList) {
            super(fm);
            // Keeps the caller's list reference instead of the empty list created above, so it
            // shares mFragmentList with the activity.
            this.fragmentList = fragmentList;
        }


        @Override
        public CharSequence getPageTitle(int position) {
            return stings[position];
        }

        @Override
        public Fragment getItem(int position) {
            return fragmentList.get(position);
        }

        @Override
        public int getCount() {
            // Page count comes from the fragment list, not from stings.
            return fragmentList.size();
        }
    }




}
