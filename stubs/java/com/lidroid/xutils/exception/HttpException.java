// Stand-in for xUtils 2 com.lidroid.xutils.exception.HttpException.
package com.lidroid.xutils.exception;

/**
 * Holds no exception code, unlike the library's.
 */
public class HttpException extends Exception {

    public HttpException(String detailMessage) {
        super(detailMessage);
    }

    public HttpException(Throwable throwable) {
        super(throwable);
    }
}
