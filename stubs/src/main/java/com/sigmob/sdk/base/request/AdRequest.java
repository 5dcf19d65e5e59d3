package com.sigmob.sdk.base.request;

import com.sigmob.sdk.base.models.LoadAdRequest;
import com.sigmob.sdk.base.models.SigmobError;
import com.sigmob.sdk.base.models.sigdsp.pb.AdCache;
import com.sigmob.volley.ae;
import com.sigmob.volley.n;
import com.sigmob.volley.q;
import com.sigmob.volley.x;
import com.sigmob.volley.toolbox.k;

import java.util.Map;

/**
 * Stand-in for the Sigmob ads SDK's AdRequest: a POST that loads an ad, with the cached files and data. The reply is not passed
 * on; an error goes to the listener as ERROR_SIGMOB_NETWORK with the load request.
 */
public class AdRequest extends q<byte[]> {

    private final Map<String, String> cacheFiles;
    private final Map<String, AdCache> cacheData;
    private final LoadAdRequest request;
    private final AdRequestListener listener;

    public AdRequest(String url, Map<String, String> cacheFiles, Map<String, AdCache> cacheData,
                     LoadAdRequest request, AdRequestListener listener) {
        super(1, url, null);
        this.cacheFiles = cacheFiles;
        this.cacheData = cacheData;
        this.request = request;
        this.listener = listener;
    }

    @Override
    protected x<byte[]> a(n response) {
        return x.a(response.b, k.a(response));
    }

    @Override
    protected void a(byte[] response) {
    }

    @Override
    protected ae b(ae error) {
        if (listener != null) {
            listener.onError(SigmobError.ERROR_SIGMOB_NETWORK, error.getMessage(), request);
        }
        return error;
    }
}
