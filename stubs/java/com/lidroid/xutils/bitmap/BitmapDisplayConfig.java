// Stand-in for xUtils 2 com.lidroid.xutils.bitmap.BitmapDisplayConfig (handed to the callback only).
package com.lidroid.xutils.bitmap;

/**
 * Empty; the xUtils config also carries sizes and drawables.
 */
public class BitmapDisplayConfig {
}
