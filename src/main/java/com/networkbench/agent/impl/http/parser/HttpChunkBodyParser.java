/*
 * Reads the data of one chunk plus its line ending, then gives control back to the
 * HttpChunkSizeParser that created it, which parses the next size line. For responses with status
 * 400 or above, or -1, it collects body text into a builder held on the size parser. All chunk
 * parsers of one response therefore append to the same builder, up to about 1024 characters. That
 * text is set as the response body when a chunk ends and at EOF.
 */
package com.networkbench.agent.impl.http.parser;

import com.networkbench.agent.impl.socket.LineBuffer;
import com.networkbench.agent.impl.util.AgentChecks;
import com.networkbench.agent.impl.util.AgentLogHolder;

/**
 *  HTTP body采用分块传输的解析器
 */
public class HttpChunkBodyParser extends AbstractHttpParser {

    // 上一个解析器（分块大小解析器）
    private HttpChunkSizeParser chunkSizeParser;
    // 取到的分段的大小
    private int chunkSize;
    // 当前分块已经读取到的byte长度
    private int chunkBytesRead = 0;

    /**
     * Kept on the response's size parser, so the builder lives beyond one chunk parser and each
     * response has its own. A new one is made only while none exists.
     */
    public StringBuilder errorBodyBuilder;

    /**
     * Takes the builder already held by the size parser, if any. A new builder is created and
     * stored back only when none exists and the status counts as an error.
     */
    public HttpChunkBodyParser(HttpChunkSizeParser chunkSizeParser, int chunkSize) {
        super(chunkSizeParser);
        this.chunkSizeParser = chunkSizeParser;
        this.chunkSize = chunkSize;
        errorBodyBuilder = chunkSizeParser.errorBodyBuilder;
        if (isErrorStatus()) {
            errorBodyBuilder = chunkSizeParser.errorBodyBuilder = new StringBuilder();
        }
    }

    /**
     * Returns false whenever a builder already exists, so an existing builder is never replaced.
     * Any exception while reading the status is logged and treated as non-error.
     */
    private boolean isErrorStatus() {
        try {
            if (errorBodyBuilder == null && getContext().getTransactionState() != null) {

                return getContext().getTransactionState().getStatusCode() >= 400 || getContext().getTransactionState().getStatusCode() == -1;
            }
        } catch (Exception e) {
            AgentLogHolder.agentLog.error("error httpChunkBodyParser:", e);
        }

        return false;
    }

    @Override
    public boolean acceptChar(int c) {

        // After chunkSize + 2 bytes the parser refuses further input without counting it.
        if (chunkBytesRead >= chunkSize + 2) {
            return false;
        }
        // The 1024 cap is checked before each append, so the text can reach at most 1024
        // characters.
        if (errorBodyBuilder != null && errorBodyBuilder.toString().length() < 1024) {
            errorBodyBuilder.append((char) c);
        }
        if (c == EOF) {
            if (errorBodyBuilder != null) {
                getContext().setResponseBody(errorBodyBuilder.toString());
            }
            getContext().setBytesReceived(getBytesRead());
            getContext().setParser(HttpTerminalParser.INSTANCE);
            return true;
        }
        bytesRead++;
        char ch = (char) c;
        chunkBytesRead++;

        // Beyond the data bytes the line ending is expected. With chunkSize 5, bytes 1 to 5 are
        // data, byte 6 is '\r' and byte 7 '\n' returns to the size parser. A bare '\n' at byte 6
        // also ends the chunk.
        if (chunkBytesRead > chunkSize) {
            lastActivityTime = System.currentTimeMillis();
            if (ch == '\n') { // 分块数据结束，回到分块大小解析器
                if (errorBodyBuilder != null) {
                    getContext().setResponseBody(errorBodyBuilder.toString());
                }
                // The size parser resumes counting from this value, so the running total includes
                // the chunk's bytes.
                chunkSizeParser.setBytesRead(getBytesRead());
                getContext().setParser(chunkSizeParser);
                return true;
            } else if (chunkBytesRead == chunkSize + 2) {
                if (ch != '\n') {
                    if (errorBodyBuilder != null) {
                        getContext().setResponseBody(errorBodyBuilder.toString());
                    }
                    // A missing '\n' by byte chunkSize + 2 ends parsing.
                    getContext().setParser(HttpTerminalParser.INSTANCE);
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public boolean parseLine(LineBuffer lineBuffer) {
        AgentChecks.checkState(false);
        return true;
    }

    @Override
    public AbstractHttpParser nextParser() {
        // Not reached through line parsing, since acceptChar is overridden; the chunk end path
        // installs the size parser directly.
        return this.chunkSizeParser;
    }

    @Override
    public AbstractHttpParser nextParserOnOverflow() {
        AgentChecks.checkState(false);
        return null;
    }

    @Override
    protected int getInitialBufferSize() {
        return 0;
    }

    @Override
    protected int getMaxBufferSize() {
        return 0;
    }

    @Override
    public void onStreamClosed() {
        getContext().reportStreamClosed(getBytesRead(), lastActivityTime);
        getContext().setParser(HttpTerminalParser.INSTANCE);
    }
}
