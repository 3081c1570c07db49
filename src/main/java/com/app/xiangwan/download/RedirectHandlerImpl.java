/*
 * Supplies xUtils with the parameters for a redirected request by reusing the current request's
 * params with the URI taken from the Location response header.
 */
package com.app.xiangwan.download;

import android.text.TextUtils;

import org.xutils.http.RequestParams;
import org.xutils.http.app.RedirectHandler;
import org.xutils.http.request.UriRequest;

public class RedirectHandlerImpl implements RedirectHandler {

    @Override
    public RequestParams getRedirectParams(UriRequest uriRequest) throws Throwable {
        RequestParams params = uriRequest.getParams();

        String redirectUrl = uriRequest.getResponseHeader("Location");
        // The lowercase header name is tried when the first lookup gives nothing.
        if (TextUtils.isEmpty(redirectUrl)) {
            redirectUrl = uriRequest.getResponseHeader("location");
        }
        // With neither header present, params come back unchanged.
        if (!TextUtils.isEmpty(redirectUrl)) {
            params.setUri(redirectUrl);
        }

        return params;
    }
}
