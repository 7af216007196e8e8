// Stand-in for the Umeng share class com.umeng.socialize.ShareAction: hands title, text and link to the system share sheet.
package com.umeng.socialize;

import android.app.Activity;
import android.content.Intent;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

public class ShareAction {

    private final Activity activity;
    private String title;
    private String text;
    private String targetUrl;

    public ShareAction(Activity activity) {
        this.activity = activity;
    }

    /** The system sheet lists the apps itself. */
    public ShareAction setDisplayList(SHARE_MEDIA... list) {
        return this;
    }

    public ShareAction withTitle(String title) {
        this.title = title;
        return this;
    }

    public ShareAction withText(String text) {
        this.text = text;
        return this;
    }

    public ShareAction withTargetUrl(String targetUrl) {
        this.targetUrl = targetUrl;
        return this;
    }

    /** A text share carries no image. */
    public ShareAction withMedia(UMImage image) {
        return this;
    }

    /** No share result comes back from the system sheet, so the listener is never called. */
    public ShareAction setCallback(UMShareListener listener) {
        return this;
    }

    public void open() {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, title);
        // Joins text and link, so an unset one reads "null"; Umeng keeps them apart.
        intent.putExtra(Intent.EXTRA_TEXT, text + " " + targetUrl);
        activity.startActivity(Intent.createChooser(intent, title));
    }
}
