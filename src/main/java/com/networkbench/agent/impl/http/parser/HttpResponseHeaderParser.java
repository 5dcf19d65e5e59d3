/*
 * Picks the body parser once the headers end: chunked first, then a positive Content-Length, and
 * otherwise no body at all.
 */
package com.networkbench.agent.impl.http.parser;

import com.networkbench.agent.impl.util.AgentChecks;

/**
 * 头部解析完成后，根据chunked或content-length选择body解析器
 */
public class HttpResponseHeaderParser extends HttpHeaderParser {

    public HttpResponseHeaderParser(AbstractHttpParser initialParser) {
        super(initialParser);
    }

    @Override
    protected AbstractHttpParser createBodyParser() {
        AbstractHttpParser nextParser;
        if (isChunked()) {
            nextParser = new HttpChunkSizeParser(this);
        } else if (isContentLengthSeen() && getContentLength() > 0) {
            nextParser = new HttpBodyParser(this, getContentLength());
        } else {
            // With no chunking and no positive length, the byte total is published now and the
            // context's after-body parser follows directly.
            getContext().setBytesReceived(getBytesRead());
            nextParser = getContext().getParserAfterBody();
        }
        AgentChecks.checkNotNull(nextParser);
        return nextParser;
    }
}
