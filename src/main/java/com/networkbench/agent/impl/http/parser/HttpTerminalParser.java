/*
 * Final state: one shared instance with no context that accepts any input and only counts it.
 */
package com.networkbench.agent.impl.http.parser;

import com.networkbench.agent.impl.socket.LineBuffer;

/**
 * 状态机的最终状态：仅表示读取完毕
 */
public class HttpTerminalParser extends AbstractHttpParser {

    /**
     * Shared by every context, so its bytesRead adds up input from all streams that reach it.
     */
    public static final HttpTerminalParser INSTANCE = new HttpTerminalParser();

    private HttpTerminalParser() {
        // The cast selects the context constructor; the null context is why onStreamClosed checks
        // for null.
        super((HttpParseContext) null);
    }

    @Override
    public boolean acceptChar(int c) {
        bytesRead = bytesRead + 1;
        return false;
    }

    @Override
    public int consumeBytes(byte[] buf, int offset, int count) {
        bytesRead = bytesRead + count;
        // Returning EOF stops the feedBytes loop, so no further parser is asked for bytes.
        return EOF;
    }

    @Override
    public boolean parseLine(LineBuffer lineBuffer) {
        return true;
    }

    @Override
    public AbstractHttpParser nextParser() {
        return this;
    }

    @Override
    public AbstractHttpParser nextParserOnOverflow() {
        return this;
    }

    @Override
    protected int getInitialBufferSize() {
        return 0;
    }

    @Override
    protected int getMaxBufferSize() {
        return 0;
    }
}
