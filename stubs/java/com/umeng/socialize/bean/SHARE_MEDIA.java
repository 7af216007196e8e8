// Stand-in for the Umeng share enum com.umeng.socialize.bean.SHARE_MEDIA.
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
    /**
     * Only four platforms; Umeng's enum lists many more, such as SINA.
     */
    QQ, QZONE, WEIXIN, WEIXIN_CIRCLE
}
