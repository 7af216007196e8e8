// Stand-in for the Umeng share class com.umeng.socialize.media.UMImage: holds the image resource.
package com.umeng.socialize.media;

import android.content.Context;

public class UMImage {

    private final int resId;

    public UMImage(Context context, int resId) {
        this.resId = resId;
    }
}
