// Stand-in for the Android support library class android.support.v4.app.FragmentActivity.
package android.support.v4.app;

import android.app.Activity;

public class FragmentActivity extends Activity {
    private FragmentManager mSupportFragmentManager;

    /**
     * Wraps platform FragmentManager, unlike the support library.
     */
    public FragmentManager getSupportFragmentManager() {
        if (mSupportFragmentManager == null) {
            mSupportFragmentManager = new FragmentManager(getFragmentManager());
        }
        return mSupportFragmentManager;
    }
}
