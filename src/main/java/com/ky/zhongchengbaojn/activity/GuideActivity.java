/*
 * Shows a paged series of guide images the first time the app runs, and otherwise goes straight to
 * SplashActivity. A boolean in private SharedPreferences decides which path is taken, and it is
 * cleared as soon as the guide is first shown. The adapter pages through one ImageView per image
 * resource, and tapping the last image continues to SplashActivity.
 */
package com.ky.zhongchengbaojn.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.ky.zhongchengbaojn.R;

public class GuideActivity extends Activity {
    /**
     * This names the preferences file and the key that hold the first-use flag.
     */
    public static final String GUIDE_PREFERENCE = "guide.preferences";
    public static final String GUIDE_IS_FIRST = "is_first";

    private SharedPreferences guidePrefs;

    private ViewPager viewPager;
    private ImageView[] mImageViews;
    //图片资源
    private int[] imgRes = {R.drawable.guide_one, R.drawable.guide_two,R.drawable.guide_three};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guide);
        guidePrefs = getSharedPreferences(GUIDE_PREFERENCE, MODE_PRIVATE);
        viewPager = (ViewPager) findViewById(R.id.view_pager);
        // If the key has never been written it defaults to true, so a fresh install counts as a
        // first run.
        if (isFirstUse()) {
            //初始化每一个ImageView，添加到缓存里
            mImageViews = new ImageView[imgRes.length];
            for (int i = 0; i < mImageViews.length; i++) {
                // 循环要加载的图片 只是new了ImageView 并没有为其设置资源
                ImageView imageView = new ImageView(this);
                // 给ImageView 设置资源
                imageView.setBackgroundResource(imgRes[i]);
                // 给ImageViews添加对象
                mImageViews[i] = imageView;
            }
            // 根据多少图片 让ViewPager滚动多少图片
            viewPager.setAdapter(new MyAdapter());
            // 更新保存状态
            updateFistUsePreference();
            // Only the last image leads onward; the earlier pages can only be swiped.
            mImageViews[mImageViews.length - 1].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startIntoActivity();
                }
            });
        } else {
            startIntoActivity();
        }
    }

    public void startIntoActivity() {
        Intent intoIntent = new Intent(GuideActivity.this,SplashActivity.class);
        startActivity(intoIntent);
        // Finishing removes the guide from the back stack, so going back from the splash screen
        // does not return here.
        GuideActivity.this.finish();
    }


    // 隐藏结束更新标识为 false
    private void updateFistUsePreference() {
        SharedPreferences.Editor ep = guidePrefs.edit();
        ep.putBoolean(GUIDE_IS_FIRST, false);
        ep.commit();
    }

    private boolean isFirstUse() {
        boolean isFirst = guidePrefs.getBoolean(GUIDE_IS_FIRST, true);
        return isFirst;
    }

    public class MyAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            // The page count equals the number of images, so the modulo used below leaves each
            // position unchanged; for example, position 2 % 3 is 2.
            return mImageViews.length;
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            // Each page's view doubles as its key, so the check is a plain identity comparison.
            return arg0 == arg1;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            //这里应该销毁
            ((ViewPager) container).removeView(mImageViews[position % mImageViews.length]);

        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            //这里应该加载
            ((ViewPager) container).addView(mImageViews[position % mImageViews.length], 0);
            return mImageViews[position % mImageViews.length];
        }
    }
}
