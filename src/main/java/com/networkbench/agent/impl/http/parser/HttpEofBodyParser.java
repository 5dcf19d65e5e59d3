/*
 * Counts body bytes for a response with no length and no chunking until EOF arrives, then
 * publishes the total through setBytesReceived and switches to HttpTerminalParser. It stores no
 * body content and does not hand over on its own before EOF or a stream close.
 */
package com.networkbench.agent.impl.http.parser;

import com.networkbench.agent.impl.socket.LineBuffer;
import com.networkbench.agent.impl.util.AgentChecks;
import com.networkbench.agent.impl.util.AgentLogger;

/**
 * Http消息体解析器，一直读取到流结束为止
 */
public class HttpEofBodyParser extends AbstractHttpParser {

    public HttpEofBodyParser(AbstractHttpParser initialParser) {
        super(initialParser);
    }

    @Override
    public boolean acceptChar(int c) {
        if (c == EOF) {
            getContext().setBytesReceived(getBytesRead());
            getContext().setParser(HttpTerminalParser.INSTANCE);
            return true;
        }
        // Bytes are only counted, never buffered.
        bytesRead++;
        lastActivityTime = System.currentTimeMillis();
        return false;
    }

    @Override
    public int consumeBytes(byte[] buf, int offset, int count) {
        if (count == EOF) {
            getContext().setBytesReceived(getBytesRead());
            getContext().setParser(HttpTerminalParser.INSTANCE);
            return EOF;
        }
        // The whole block is accepted, since the body has no known end.
        bytesRead += count;
        lastActivityTime = System.currentTimeMillis();
        return count;
    }

    @Override
    public AbstractHttpParser nextParser() {
        AgentChecks.checkState(false);
        return HttpTerminalParser.INSTANCE;
    }

    @Override
    public AbstractHttpParser nextParserOnOverflow() {
        AgentChecks.checkState(false);
        return HttpTerminalParser.INSTANCE;
    }

    @Override
    protected int getInitialBufferSize() {
        return 0;
    }

    @Override
    protected int getMaxBufferSize() {
        // The line limit has no effect here, because acceptChar is overridden and never fills the
        // line buffer.
        return Integer.MAX_VALUE;
    }

    @Override
    public void onStreamClosed() {
        // Unlike EOF, a close reports through reportStreamClosed and does not call
        // setBytesReceived.
        getContext().reportStreamClosed(getBytesRead(), lastActivityTime);
        getContext().setParser(HttpTerminalParser.INSTANCE);
    }

    @Override
    public boolean parseLine(LineBuffer lineBuffer) {
        AgentLogger.log(AgentLogger.AGENT_KEY_WORD, "HttpEOFBodyParser parse");
        AgentChecks.checkState(false);
        return true;
    }
}
