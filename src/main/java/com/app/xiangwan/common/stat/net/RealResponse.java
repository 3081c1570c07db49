/*
 * Plain holder for an HTTP result: status code, streams, exception and content length.
 */
package com.app.xiangwan.common.stat.net;

import java.io.InputStream;

public class RealResponse {
    public int code;
    public InputStream inputStream;
    public InputStream errorStream;
    public Exception exception;
    public long contentLength;
}
