// Stand-in for the Umeng share class com.umeng.socialize.UMShareAPI: no share result comes back to handle.
package com.umeng.socialize;

import android.content.Context;
import android.content.Intent;

public class UMShareAPI {

    public static UMShareAPI get(Context context) {
        // A new object on each call; Umeng's get returns one shared instance.
        return new UMShareAPI();
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
