// Stand-in for xUtils 2 com.lidroid.xutils.bitmap.callback.BitmapLoadFrom.
package com.lidroid.xutils.bitmap.callback;

/**
 * Only URI here; xUtils also names its cache sources.
 */
public enum BitmapLoadFrom {
    URI
}
