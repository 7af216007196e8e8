// Stand-in for xUtils 2 com.lidroid.xutils.ViewUtils: injects @ViewInject fields, binds @OnClick / @OnCompoundButtonCheckedChange methods.
package com.lidroid.xutils;

import android.app.Activity;
import android.view.View;
import android.widget.CompoundButton;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.lidroid.xutils.view.annotation.event.OnCompoundButtonCheckedChange;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class ViewUtils {

    public static void inject(Activity activity) {
        inject(activity, activity.getWindow().getDecorView());
    }

    /** Injects the handler (fragment, holder, ...) from the views under root. */
    public static void inject(final Object handler, View root) {
        Map<View, List<Method>> clicks = new LinkedHashMap<View, List<Method>>();
        Map<View, List<Method>> checks = new LinkedHashMap<View, List<Method>>();
        // Only @ViewInject, @OnClick and @OnCompoundButtonCheckedChange are read here; the library
        // also handles @ContentView, resource and preference injection and further event
        // annotations.
        for (Class<?> c = handler.getClass(); c != null && !c.getName().startsWith("android.")
                && !c.getName().startsWith("java."); c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                ViewInject viewInject = field.getAnnotation(ViewInject.class);
                if (viewInject == null) {
                    continue;
                }
                View view = root.findViewById(viewInject.value());
                if (view != null) {
                    field.setAccessible(true);
                    try {
                        field.set(handler, view);
                    } catch (IllegalAccessException e) {
                        throw new RuntimeException(e);
                    }
                }
            }
            for (Method method : c.getDeclaredMethods()) {
                OnClick onClick = method.getAnnotation(OnClick.class);
                if (onClick != null) {
                    collect(root, onClick.value(), method, clicks);
                }
                OnCompoundButtonCheckedChange onChecked = method.getAnnotation(OnCompoundButtonCheckedChange.class);
                if (onChecked != null) {
                    collect(root, onChecked.value(), method, checks);
                }
            }
        }
        // one listener per view; it calls every method bound to that view
        for (Map.Entry<View, List<Method>> entry : clicks.entrySet()) {
            final List<Method> methods = entry.getValue();
            entry.getKey().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    call(handler, methods, v);
                }
            });
        }
        for (Map.Entry<View, List<Method>> entry : checks.entrySet()) {
            final List<Method> methods = entry.getValue();
            ((CompoundButton) entry.getKey()).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    call(handler, methods, buttonView, isChecked);
                }
            });
        }
    }

    private static void collect(View root, int[] ids, Method method, Map<View, List<Method>> map) {
        method.setAccessible(true);
        for (int id : ids) {
            View view = root.findViewById(id);
            if (view == null) {
                continue;
            }
            List<Method> methods = map.get(view);
            if (methods == null) {
                methods = new ArrayList<Method>();
                map.put(view, methods);
            }
            methods.add(method);
        }
    }

    private static void call(Object handler, List<Method> methods, Object... args) {
        for (Method method : methods) {
            try {
                method.invoke(handler, args);
            } catch (InvocationTargetException e) {
                Throwable cause = e.getCause();
                if (cause instanceof RuntimeException) {
                    throw (RuntimeException) cause;
                }
                if (cause instanceof Error) {
                    throw (Error) cause;
                }
                throw new RuntimeException(cause);
            } catch (IllegalAccessException e) {
                throw new RuntimeException(e);
            }
        }
    }
}
