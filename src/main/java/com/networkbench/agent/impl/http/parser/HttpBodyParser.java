/*
 * Reads a body whose length came from Content-Length, either one character at a time through
 * acceptChar or in blocks through consumeBytes. Both paths share bytesConsumed and stop exactly at
 * expectedLength, so bytes after the body go to the next parser. At the end it publishes the byte
 * total and, for bodies under 1024 bytes, the body text to the context. It then installs
 * context.getParserAfterBody().
 */
package com.networkbench.agent.impl.http.parser;

import com.networkbench.agent.impl.socket.LineBuffer;
import com.networkbench.agent.impl.util.AgentChecks;
import com.networkbench.agent.impl.util.AgentLogger;

/**
 * 按预定长度（content-length）解析body的解析器
 */
public class HttpBodyParser extends AbstractHttpParser {
    /**
     * Created only when expectedLength < 1024 and null otherwise; every append is guarded by that
     * same length test.
     */
    private StringBuilder bodyBuilder;
    /**
     * Body bytes taken so far; the code keeps it at or below expectedLength.
     */
    private int bytesConsumed = 0;

    private int expectedLength;

    public HttpBodyParser(AbstractHttpParser initialParser, int expectedLength) {
        super(initialParser);
        // The header parser only builds this parser for a length greater than zero.
        AgentChecks.checkState(expectedLength > 0 && expectedLength < Integer.MAX_VALUE);
        this.expectedLength = expectedLength;
        if (this.expectedLength < 1024) {
            bodyBuilder = new StringBuilder();
        }
    }

    /**
     * 消息体总长度已定义的body采用逐字节读取的模式
     */
    @Override
    public boolean acceptChar(int c) {
        if (c == EOF) {
            getContext().setParser(HttpTerminalParser.INSTANCE);
            return true;
        }
        bytesConsumed++;
        bytesRead++;
        // 读取数据进入bodyBuilder
        if (expectedLength < 1024) {
            // Each byte becomes one char with sign extension, unlike the block path, which decodes
            // through new String.
            bodyBuilder.append((char) c);
        }

        // 如果读取总长度满足预定长度时，进行处理
        if (bytesConsumed == expectedLength) {
            // 判断是否有收集到body内容
            if (bodyBuilder != null) {
                getContext().setResponseBody(bodyBuilder.toString());
            }
            // 设置取到body的大小
            getContext().setBytesReceived(getBytesRead());
            // 获取下一个parser
            AbstractHttpParser nextParser = getContext().getParserAfterBody();
            AgentChecks.checkNotNull(nextParser);
            getContext().setParser(nextParser);
            return true;
        }
        // 否则持续读取数据
        lastActivityTime = System.currentTimeMillis();
        return false;
    }

    @Override
    public int consumeBytes(byte[] buf, int offset, int count) {
        if (count == EOF) {
            getContext().setParser(HttpTerminalParser.INSTANCE);
            return EOF;
        }
        // 判断读取buf的字符串长度及当前parsed长度是否达到预定长度，未达到则全部读取
        if (bytesConsumed + count < expectedLength) {
            bytesConsumed += count;
            bytesRead += count;
            if (expectedLength < 1024) {
                // new String(byte[], int, int) decodes with the platform default charset.
                bodyBuilder.append(new String(buf, offset, count));
            }
            lastActivityTime = System.currentTimeMillis();
            return count;
        }
        // 只读取到预定长度为止，然后替换parser
        int transferredBytes = expectedLength - bytesConsumed;
        bytesRead += transferredBytes;
        // 如果bodyBuilder不为null则认为取到body
        if (bodyBuilder != null) {
            bodyBuilder.append(new String(buf, offset, transferredBytes));
            getContext().setResponseBody(bodyBuilder.toString());
        }
        // bytesRead includes bytes counted by earlier parsers through the hand-off constructor, so
        // this is the total for the message so far, not just the body.
        getContext().setBytesReceived(getBytesRead());
        AbstractHttpParser nextParser = getContext().getParserAfterBody();
        getContext().setParser(nextParser);
        return transferredBytes;

    }

    @Override
    public AbstractHttpParser nextParser() {
        // acceptChar and consumeBytes are overridden without line buffering, so this path is not
        // expected to run; checkState(false) flags it if it does.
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
        // Zero capacity, because this parser never buffers lines.
        return 0;
    }

    @Override
    protected int getMaxBufferSize() {
        return 0;
    }

    @Override
    public void onStreamClosed() {
        // Reports partial progress and the last activity time before parsing ends.
        getContext().reportStreamClosed(getBytesRead(), lastActivityTime);
        getContext().setParser(HttpTerminalParser.INSTANCE);
    }

    @Override
    public boolean parseLine(LineBuffer lineBuffer) {
        AgentLogger.log(AgentLogger.AGENT_KEY_WORD, "HttpBodyParser parse");
        AgentChecks.checkState(false);
        return true;
    }

    public int getExpectedLength() {
        return expectedLength;
    }

}
