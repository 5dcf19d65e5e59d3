package com.networkbench.agent.impl.http.parser;

/**
 * Stand-in for the Tingyun (NetworkBench) APM agent's HttpInterimResponseParser: reads the headers
 * after a status line. After the headers of an interim (1xx) response, such as "100 Continue",
 * another status line follows, so a new status line parser takes over with the running byte
 * count; any other status picks the body parser as HttpResponseHeaderParser does. It lives in
 * stubs/app-side (compiled with the app) because it extends the parsers of this package.
 */
public class HttpInterimResponseParser extends HttpResponseHeaderParser {

    private final int statusCode;

    public HttpInterimResponseParser(AbstractHttpParser previous, int statusCode) {
        super(previous);
        this.statusCode = statusCode;
    }

    @Override
    protected AbstractHttpParser createBodyParser() {
        if (statusCode >= 100 && statusCode < 200) {
            HttpStatusLineParser next = new HttpStatusLineParser(getContext());
            next.setBytesRead(getBytesRead());
            return next;
        }
        return super.createBodyParser();
    }
}
