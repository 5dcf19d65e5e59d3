package com.sigmob.sdk.base.request;

import com.sigmob.volley.n;
import com.sigmob.volley.q;
import com.sigmob.volley.x;
import com.sigmob.volley.toolbox.k;

import java.nio.charset.Charset;

/**
 * Stand-in for the Sigmob ads SDK's AppRequest: a POST of a JSON body to the app-request URL. The reply text is not passed on.
 */
public class AppRequest extends q<String> {

    private final String jsonBody;
    private final AppRequestListener listener;

    public AppRequest(String url, String jsonBody, AppRequestListener listener) {
        super(1, url, null);
        this.jsonBody = jsonBody;
        this.listener = listener;
    }

    @Override
    public String b() {
        return "application/json; charset=UTF-8";
    }

    @Override
    public byte[] c() {
        return jsonBody == null ? null : jsonBody.getBytes(Charset.forName("UTF-8"));
    }

    @Override
    protected x<String> a(n response) {
        return x.a(new String(response.b, Charset.forName("UTF-8")), k.a(response));
    }

    @Override
    protected void a(String response) {
    }
}
