// Stand-in for the Android support library class android.support.v4.app.Fragment.
package android.support.v4.app;

/**
 * Extends the platform Fragment, unlike the support library class, which does not.
 */
public class Fragment extends android.app.Fragment {
}
