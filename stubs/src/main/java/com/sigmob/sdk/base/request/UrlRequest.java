package com.sigmob.sdk.base.request;

import com.sigmob.volley.ae;
import com.sigmob.volley.n;
import com.sigmob.volley.q;
import com.sigmob.volley.x;
import com.sigmob.volley.toolbox.k;

import java.nio.charset.Charset;

/**
 * Stand-in for the Sigmob ads SDK's UrlRequest: a GET of a tracking URL. The reply text is not passed on; an error goes to the
 * listener with the request's tag and type.
 */
public class UrlRequest extends q<String> {

    private final int type;
    private final String tag;
    private final String rid;
    private final UrlRequestListener listener;

    public UrlRequest(String url, int type, String tag, String rid, UrlRequestListener listener) {
        super(0, url, null);
        this.type = type;
        this.tag = tag;
        this.rid = rid;
        this.listener = listener;
    }

    @Override
    protected x<String> a(n response) {
        return x.a(new String(response.b, Charset.forName("UTF-8")), k.a(response));
    }

    @Override
    protected void a(String response) {
    }

    @Override
    protected ae b(ae error) {
        if (listener != null) {
            listener.onErrorResponse(tag, type, new Error(error));
        }
        return error;
    }
}
