// Stand-in for the Android support library class android.support.v4.app.FragmentManager.
package android.support.v4.app;

import android.app.FragmentTransaction;

public class FragmentManager {
    private final android.app.FragmentManager mManager;

    FragmentManager(android.app.FragmentManager manager) {
        mManager = manager;
    }

    /**
     * Gives the platform FragmentTransaction, not the support one.
     */
    public FragmentTransaction beginTransaction() {
        return mManager.beginTransaction();
    }

    public Fragment findFragmentByTag(String tag) {
        return (Fragment) mManager.findFragmentByTag(tag);
    }
}
