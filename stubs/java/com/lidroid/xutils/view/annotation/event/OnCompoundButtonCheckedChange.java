// Stand-in for the xUtils 2 annotation com.lidroid.xutils.view.annotation.event.OnCompoundButtonCheckedChange.
package com.lidroid.xutils.view.annotation.event;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.METHOD)
@Retention(RetentionPolicy.RUNTIME)
public @interface OnCompoundButtonCheckedChange {
    /**
     * xUtils 2 also has an optional parentId array; only value here.
     */
    int[] value();
}
