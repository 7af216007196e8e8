// Stand-in for xUtils 2 com.lidroid.xutils.HttpUtils: real HTTP over HttpURLConnection, one cookie store per instance.
package com.lidroid.xutils;

import android.os.Handler;
import android.os.Looper;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.CookieManager;
import java.net.HttpURLConnection;
import java.net.URI;
import java.net.URL;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class HttpUtils {

    private static final int TIMEOUT = 15 * 1000;

    private final CookieManager cookieManager = new CookieManager();
    private final Handler handler = new Handler(Looper.getMainLooper());

    /** Sends the request on a worker thread; the body comes back as a String. */
    public <T> void send(final HttpRequest.HttpMethod method, final String url, final RequestParams params,
                         final RequestCallBack<T> callBack) {
        // Returns nothing and starts a new thread per request, where the library returns a handler
        // that can cancel the request and uses a thread pool.
        new Thread(new Runnable() {
            @Override
            public void run() {
                postStart(callBack);
                try {
                    HttpURLConnection conn = open(url);
                    conn.setRequestMethod(method.name());
                    String body = params == null ? "" : params.getBody();
                    if (body.length() > 0) {
                        byte[] bytes = body.getBytes("UTF-8");
                        conn.setDoOutput(true);
                        conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
                        conn.setFixedLengthStreamingMode(bytes.length);
                        OutputStream out = conn.getOutputStream();
                        out.write(bytes);
                        out.close();
                    }
                    InputStream in = response(conn, url);
                    ByteArrayOutputStream buffer = new ByteArrayOutputStream();
                    byte[] chunk = new byte[8192];
                    for (int n; (n = in.read(chunk)) != -1; ) {
                        buffer.write(chunk, 0, n);
                    }
                    in.close();
                    @SuppressWarnings("unchecked")
                    T result = (T) new String(buffer.toByteArray(), "UTF-8");
                    postSuccess(callBack, new ResponseInfo<T>(result));
                } catch (Exception e) {
                    postFailure(callBack, e);
                }
            }
        }).start();
    }

    /** Writes the response body to target; autoResume is not done (both callers pass false). */
    public void download(final String url, final String target, boolean autoResume, final boolean autoRename,
                         final RequestCallBack<File> callBack) {
        // Returns nothing, so the download cannot be cancelled, unlike with the handler the
        // library returns.
        new Thread(new Runnable() {
            @Override
            public void run() {
                postStart(callBack);
                try {
                    HttpURLConnection conn = open(url);
                    InputStream in = response(conn, url);
                    final long total = conn.getContentLengthLong();
                    File file = new File(target);
                    if (file.getParentFile() != null) {
                        file.getParentFile().mkdirs();
                    }
                    OutputStream out = new FileOutputStream(file);
                    byte[] chunk = new byte[8192];
                    long current = 0;
                    for (int n; (n = in.read(chunk)) != -1; ) {
                        out.write(chunk, 0, n);
                        current += n;
                        final long loaded = current;
                        // Progress is posted after every chunk read, where the library limits
                        // onLoading calls to a set rate.
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                callBack.onLoading(total, loaded, false);
                            }
                        });
                    }
                    out.close();
                    in.close();
                    // autoRename: take the file name the server gives (Content-Disposition)
                    String disposition = conn.getHeaderField("Content-Disposition");
                    int at = disposition == null ? -1 : disposition.indexOf("filename=");
                    if (autoRename && at >= 0) {
                        String name = disposition.substring(at + 9).replace("\"", "").trim();
                        File renamed = new File(file.getParentFile(), name);
                        if (name.length() > 0 && file.renameTo(renamed)) {
                            file = renamed;
                        }
                    }
                    postSuccess(callBack, new ResponseInfo<File>(file));
                } catch (Exception e) {
                    postFailure(callBack, e);
                }
            }
        }).start();
    }

    private HttpURLConnection open(String url) throws IOException {
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        conn.setConnectTimeout(TIMEOUT);
        conn.setReadTimeout(TIMEOUT);
        Map<String, List<String>> cookies = cookieManager.get(URI.create(url),
                Collections.<String, List<String>>emptyMap());
        for (Map.Entry<String, List<String>> entry : cookies.entrySet()) {
            for (String value : entry.getValue()) {
                conn.addRequestProperty(entry.getKey(), value);
            }
        }
        return conn;
    }

    /** Keeps the cookies the server sets; fails on a status of 300 and up. */
    private InputStream response(HttpURLConnection conn, String url) throws IOException, HttpException {
        int code = conn.getResponseCode();
        cookieManager.put(URI.create(url), conn.getHeaderFields());
        if (code >= 300) {
            throw new HttpException(code + " " + conn.getResponseMessage());
        }
        return conn.getInputStream();
    }

    private void postStart(final RequestCallBack<?> callBack) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                callBack.onStart();
            }
        });
    }

    private <T> void postSuccess(final RequestCallBack<T> callBack, final ResponseInfo<T> info) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                callBack.onSuccess(info);
            }
        });
    }

    private void postFailure(final RequestCallBack<?> callBack, Exception e) {
        final HttpException error = e instanceof HttpException ? (HttpException) e : new HttpException(e);
        handler.post(new Runnable() {
            @Override
            public void run() {
                callBack.onFailure(error, error.getMessage());
            }
        });
    }
}
