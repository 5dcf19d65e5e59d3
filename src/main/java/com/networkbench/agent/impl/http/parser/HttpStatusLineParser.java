/*
 * Parses a response status line such as "HTTP/1.1 200 OK", takes the second space-separated token
 * as the status code, stores it in the context, and passes it to HttpInterimResponseParser.
 */
package com.networkbench.agent.impl.http.parser;

import com.networkbench.agent.impl.socket.LineBuffer;

/**
 * 解析响应状态行，取出状态码
 */
public class HttpStatusLineParser extends AbstractHttpParser {

    public static final int MAX_STATUS_LINE_LENGTH = 64;

    /**
     * Stays -1 until a status line parses.
     */
    private int statusCode = -1;

    public HttpStatusLineParser(HttpParseContext context) {
        super(context);
    }

    @Override
    public final boolean parseLine(LineBuffer lineBuffer) {
        // "HTTP/1.1 404 Not Found" gives four tokens and code 404. "HTTP/1.1 200" without a reason
        // phrase gives two tokens and fails.
        String[] components = lineBuffer.toString().split(" ");
        if (components.length < 3) {
            return false;
        } else {
            try {
                statusCode = Integer.parseInt(components[1]);
                getContext().setStatusCode(statusCode);
                return true;
            } catch (NumberFormatException e) {
                return false;
            }
        }
    }

    @Override
    public AbstractHttpParser nextParser() {
        return new HttpInterimResponseParser(this, statusCode);
    }

    @Override
    public AbstractHttpParser nextParserOnOverflow() {
        // A status line over 64 characters ends parsing.
        return HttpTerminalParser.INSTANCE;
    }

    @Override
    protected int getInitialBufferSize() {
        return 20;
    }

    @Override
    protected int getMaxBufferSize() {
        return MAX_STATUS_LINE_LENGTH;
    }
}
