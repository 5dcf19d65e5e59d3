/*
 * Parses the first line of a request by splitting it on single spaces, requires exactly three
 * parts, and stores the method and URL in the context. Header lines are then read by
 * HttpResponseHeaderParser, whose createBodyParser picks the body parser.
 */
package com.networkbench.agent.impl.http.parser;

import com.networkbench.agent.impl.socket.LineBuffer;

/**
 * 用于解析请求行，请求行与响应行类似都是以空格分割
 */
public class HttpRequestLineParser extends AbstractHttpParser {

    public static final int MAX_REQUEST_LINE_LENGTH = 2048;

    public HttpRequestLineParser(HttpParseContext context) {
        super(context);
    }

    /**
     * 解析请求行，以空格为分隔符。分隔符个数不对，解析失败；否则，解析成功，设置请求方法和URL
     */
    @Override
    public final boolean parseLine(LineBuffer lineBuffer) {
        // "GET /a HTTP/1.1" gives three parts. A doubled space adds an empty token ("GET", "",
        // "/a", "HTTP/1.1"), so that line fails.
        String[] components = lineBuffer.toString().split(" ");
        if (components.length != 3) {
            return false;
        } else {
            getContext().setMethodAndUrl(components[0], components[1]);
            return true;
        }
    }

    @Override
    public AbstractHttpParser nextParser() {
        return new HttpResponseHeaderParser(this);
    }

    @Override
    public AbstractHttpParser nextParserOnOverflow() {
        // A request line over 2048 characters ends parsing.
        return HttpTerminalParser.INSTANCE;
    }


    @Override
    protected int getInitialBufferSize() {
        return 64;
    }

    @Override
    protected int getMaxBufferSize() {
        return MAX_REQUEST_LINE_LENGTH;
    }
}
