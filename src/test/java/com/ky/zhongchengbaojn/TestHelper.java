package com.ky.zhongchengbaojn;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ky.zhongchengbaojn.utils.XutilsHttp;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.io.IOException;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import backend.BackendServer;

/** The tests' shared helper: the server replacement, a logged-in session, activities and waiting. */
public final class TestHelper {
    public static final String USER = "13800000001";
    public static final String PASSWORD = "123456";

    private TestHelper() {
    }

    /** Starts the server replacement once and points the JVM's HTTP proxy at it. */
    public static BackendServer server() {
        // All tests share one server. Calling this before any request makes sure the proxy points
        // at it.
        try {
            return BackendServer.start();
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * The network drops a request: while the steps run and until the next request is sent, the proxy is a
     * socket that closes the connection the app makes, so that request fails; later ones reach the server.
     */
    public static <T> T dropRequest(java.util.function.Supplier<T> steps) {
        // Port 0 picks a free port, bound to loopback only.
        try (java.net.ServerSocket down = new java.net.ServerSocket(0, 50, java.net.InetAddress.getLoopbackAddress())) {
            // The 1 ms timeout lets each accept give up at once, so waitUntil keeps running the
            // looper while it polls.
            down.setSoTimeout(1);
            // The app's HTTP goes through the proxy, so this sends its next connection to the
            // socket.
            System.setProperty("http.proxyPort", String.valueOf(down.getLocalPort()));
            T result = steps.get();
            waitUntil(() -> {
                try {
                    // The connection is accepted and closed unanswered, which the app's client
                    // sees as a failed request. This waits up to 10 s for it.
                    down.accept().close();
                    return true;
                } catch (IOException e) {
                    return false;
                }
            });
            return result;
        } catch (IOException e) {
            throw new AssertionError(e);
        } finally {
            // This always points the proxy back at the server replacement, so later requests reach
            // it even if the steps threw.
            server();
        }
    }

    /** Logs the user in through the app's own HTTP client, so that later requests carry the session. */
    public static void login(String loginName, String password) {
        server();
        // The callback writes into this one-element array because a lambda or anonymous class
        // cannot assign a local.
        final String[] result = new String[1];
        RequestParams params = new RequestParams();
        // This is the request body the app's login sends: code A0700 with the MD5 of the password.
        params.addBodyParameter("requestData", "{\"code\":\"A0700\",\"request\":{\"loginName\":\"" + loginName
                + "\",\"passWord\":\"" + com.ky.zhongchengbaojn.utils.MyMd5.getMD5Code(password) + "\"}}");
        XutilsHttp.post(params, "http://203.0.113.10:9001/app_cyy/main.action", new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> info) {
                result[0] = info.result;
            }

            @Override
            public void onFailure(HttpException e, String msg) {
                result[0] = "failed: " + msg;
            }
        });
        // The callback is posted to the main looper, which waitUntil runs.
        waitUntil(() -> result[0] != null);
        // "0000" is the answer code of a successful login. The message carries the whole reply
        // when it is not.
        assertTrue(result[0], result[0].contains("\"0000\""));
    }

    public static void login() {
        login(USER, PASSWORD);
    }

    /** Creates, starts and resumes the activity as its caller would start it with this intent. */
    public static <T extends Activity> T launch(Class<T> cls, Intent intent) {
        server();
        // setClass makes the intent target the activity whatever the caller put in it.
        intent.setClass(org.robolectric.RuntimeEnvironment.getApplication(), cls);
        // setup() takes the activity through create, start, resume and becoming visible.
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    public static <T extends Activity> T launch(Class<T> cls) {
        return launch(cls, new Intent());
    }

    /** The activity that the given one started last, launched with the same intent. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T follow(Activity from, Class<T> expected) {
        Intent next = nextStarted(from, expected);
        return launch(expected, next);
    }

    /** The next intent the activity started, which must be for the expected screen. */
    public static Intent nextStarted(Activity from, Class<? extends Activity> expected) {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertNotNull("no screen started", next);
        // Only the class name is compared, so the package of the component does not matter.
        assertTrue("started " + next.getComponent(), next.getComponent().getClassName().equals(expected.getName()));
        return next;
    }

    /** Runs the main looper, moving its clock on in small steps, until the condition holds (10 s at most). */
    public static void waitUntil(BooleanSupplier condition) {
        // Each round moves the looper's clock on 50 ms, so posted delays pass faster than real
        // time. The 10 s limit is real time, and the sleep lets background threads work.
        long end = System.currentTimeMillis() + 10_000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Moves the main looper's clock on by the given time, running what falls due. */
    public static void idleFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Waits until the screen shows this text. */
    public static void waitText(Activity activity, String text) {
        waitUntil(() -> texts(activity).contains(text));
    }

    /**
     * The dialog shown last that asks the user something (a platform AlertDialog), once it is showing;
     * the loading indicator (a ProgressDialog) is not one.
     */
    public static android.app.AlertDialog dialog() {
        waitUntil(() -> {
            android.app.AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
            // ProgressDialog is a subclass of AlertDialog, so it is excluded explicitly.
            return d != null && d.isShowing() && !(d instanceof android.app.ProgressDialog);
        });
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    /** Clicks a button of the dialog shown last (DialogInterface.BUTTON_POSITIVE, ...). */
    public static void clickDialog(int which) {
        dialog().getButton(which).performClick();
        idleFor(0);
    }

    /** Clicks row (or cell) position of a list or grid, as a touch would. */
    public static void clickItem(android.widget.AbsListView list, int position) {
        waitUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() > position);
        View row = list.getAdapter().getView(position, null, list);
        // performItemClick returns false when the list has no item listener. The row's own click
        // listener is used instead.
        if (!list.performItemClick(row, position, list.getAdapter().getItemId(position))) {
            row.performClick();
        }
        // This runs what the click posted.
        idleFor(0);
    }

    /** The text a TextView of the screen shows. */
    public static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Types the text into an EditText of the screen. */
    public static void type(Activity activity, int id, String text) {
        ((android.widget.EditText) activity.findViewById(id)).setText(text);
    }

    /** The texts of one row of a list, as its adapter draws it. */
    public static String row(android.widget.ListView list, int position) {
        return texts(list.getAdapter().getView(position, null, list));
    }

    /**
     * Scrolls the list as a finger would until the given position is the last one shown, then lets
     * go: the screen's own scroll listener hears the list stop there (where the screens load more).
     */
    public static void scrollTo(android.widget.AbsListView list, int position) {
        waitUntil(() -> {
            // The list moves 40 px per round until the position is the last one shown.
            list.scrollListBy(40);
            return list.getLastVisiblePosition() == position;
        });
        android.widget.AbsListView.OnScrollListener screen =
                org.robolectric.util.ReflectionHelpers.getField(list, "mOnScrollListener");
        screen.onScrollStateChanged(list, android.widget.AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
    }

    public static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** Waits for a toast with this text. */
    public static void waitToast(String text) {
        waitUntil(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** All texts shown under the view, one a line. */
    public static String texts(View view) {
        StringBuilder sb = new StringBuilder();
        collect(view, sb);
        return sb.toString();
    }

    private static void collect(View view, StringBuilder sb) {
        // Hidden and gone views are left out, together with everything under them.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Empty texts add no line, so a blank field does not show up in the result.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            sb.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), sb);
            }
        }
    }

    public static String texts(Activity activity) {
        // The decor view covers the whole window, including the title bar.
        return texts(activity.getWindow().getDecorView());
    }
}
