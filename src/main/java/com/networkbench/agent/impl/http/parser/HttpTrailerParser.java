/*
 * Reads trailer lines after the zero-size chunk until an empty line arrives. It then publishes the
 * byte total and hands over to the context's after-body parser. Trailer content is not recorded.
 */
package com.networkbench.agent.impl.http.parser;

import com.networkbench.agent.impl.socket.LineBuffer;

/**
 * 解析Chunked类型消息体结束后的预告体
 */
public class HttpTrailerParser extends AbstractHttpParser {
    /**
     * 最后一行是否为空标志位
     */
    private boolean lastLineEmpty = false;
    /**
     * 预告行默认最大长度
     */
    public static final int MAX_TRAILER_LINE_LENGTH = 128;

    public HttpTrailerParser(AbstractHttpParser initialParser) {
        super(initialParser);
    }

    @Override
    public boolean parseLine(LineBuffer lineBuffer) {
        // Every line is accepted, so trailer content never fails parsing; only emptiness decides
        // what follows.
        lastLineEmpty = (lineBuffer.readString(lineBuffer.length).length() == 0);
        return true;
    }

    @Override
    public AbstractHttpParser nextParser() {
        // An empty line ends the message; any other line clears the buffer and waits for the next
        // one.
        if (lastLineEmpty) {
            getContext().setBytesReceived(getBytesRead());
            return getContext().getParserAfterBody();
        } else {
            lineBuffer.length = 0;
            return this;
        }
    }

    @Override
    public AbstractHttpParser nextParserOnOverflow() {
        // A trailer line over 128 characters is skipped through HttpLineEndParser, which returns
        // to this parser.
        lineBuffer.length = 0;
        return new HttpLineEndParser(this);
    }

    @Override
    protected int getInitialBufferSize() {
        return 8;
    }

    @Override
    protected int getMaxBufferSize() {
        return MAX_TRAILER_LINE_LENGTH;
    }

    public boolean isLastLineEmpty() {
        return lastLineEmpty;
    }

    public void setLastLineEmpty(boolean lastLineEmpty) {
        this.lastLineEmpty = lastLineEmpty;
    }
}
