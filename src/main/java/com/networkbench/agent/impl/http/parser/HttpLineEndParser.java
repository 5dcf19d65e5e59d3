/*
 * Discards the rest of an over-long line. It counts each byte up to and including the next '\n',
 * then reinstalls the parser that overflowed with the updated byte count. EOF ends parsing.
 */
package com.networkbench.agent.impl.http.parser;

import com.networkbench.agent.impl.socket.LineBuffer;
import com.networkbench.agent.impl.util.AgentChecks;

/**
 * 行过长时跳过剩余字符直到'\n'，然后交回原解析器
 */
public class HttpLineEndParser extends AbstractHttpParser {
    /**
     * The parser that overflowed; it gets control back with its buffer already cleared.
     */
    private AbstractHttpParser previous;

    public HttpLineEndParser(AbstractHttpParser previous) {
        super(previous);
        this.previous = previous;
    }

    @Override
    public boolean acceptChar(int c) {
        if (c == EOF) {
            getContext().setParser(HttpTerminalParser.INSTANCE);
            return true;
        } else {
            bytesRead = bytesRead + 1;
            char ch = (char) c;
            if (ch == '\n') {
                // The previous parser keeps its own count, so it is brought up to date here and
                // the skipped bytes still count toward the total.
                previous.setBytesRead(getBytesRead());
                getContext().setParser(previous);
                return true;
            } else {
                return false;
            }
        }
    }

    @Override
    public boolean parseLine(LineBuffer lineBuffer) {
        AgentChecks.checkState(false);
        return true;
    }

    @Override
    public AbstractHttpParser nextParser() {
        AgentChecks.checkState(false);
        return this;
    }

    @Override
    public AbstractHttpParser nextParserOnOverflow() {
        AgentChecks.checkState(false);
        return this;
    }

    @Override
    protected int getInitialBufferSize() {
        // No buffer is needed, since skipped characters are never stored.
        return 0;
    }

    @Override
    protected int getMaxBufferSize() {
        return 0;
    }

}
