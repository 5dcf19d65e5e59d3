/*
 * Parses each chunk-size line of a chunked body and alternates with HttpChunkBodyParser. A
 * non-zero size creates a body parser for that chunk, which reinstalls this same instance
 * afterwards; a size of 0 hands over to HttpTrailerParser. Because one instance spans every chunk
 * of a response, it also carries the error-body builder shared by those chunk parsers.
 */
package com.networkbench.agent.impl.http.parser;

import com.networkbench.agent.impl.socket.LineBuffer;
import com.networkbench.agent.impl.util.AgentChecks;
import com.networkbench.agent.impl.util.AgentLogger;

/**
 * 解析分块传输中的分块大小行（十六进制），大小为0时转入预告体解析
 */
public class HttpChunkSizeParser extends AbstractHttpParser {

    // -1 表示尚未解析到分块大小
    private int chunkSize = -1;
    // 本响应各分块解析器共用的错误响应体，由HttpChunkBodyParser创建
    StringBuilder errorBodyBuilder;

    public HttpChunkSizeParser(HttpParseContext context) {
        super(context);
    }

    public HttpChunkSizeParser(AbstractHttpParser initialParser) {
        super(initialParser);
    }

    /**
     * The line up to any ';' extension is read as base 16, e.g. "1a" or "1a;name=value" gives 26.
     * Text that Integer.parseInt rejects fails the line, and the base class then switches to
     * HttpTerminalParser.
     */
    @Override
    public final boolean parseLine(LineBuffer lineBuffer) {

        // The scan stops at the first ';' or at the end of the line, so bufSize becomes the length
        // of the size token only.
        int bufSize = lineBuffer.length;
        if (bufSize >= 0) {
            // find first ';'
            int i = 0;
            for (; i < bufSize && lineBuffer.chars[i] != ';'; i++) {
            }
            bufSize = i;
        }
        AgentLogger.debug("Chunk size parser: buffer is:" + lineBuffer.toString() + ",buffer length is:" + bufSize);

        lastActivityTime = System.currentTimeMillis();
        try {

            String data = lineBuffer.readString(bufSize);
            // On failure chunkSize keeps its previous value, and the false result sends the base
            // class to HttpTerminalParser.
            this.chunkSize = Integer.parseInt(data, 16);
        } catch (NumberFormatException ex) {
            return false;
        }

        return true;
    }


    public void setChunkSize(int chunkSize) {
        this.chunkSize = chunkSize;
    }

    @Override
    public AbstractHttpParser nextParser() {
        // Reached only after parseLine succeeded, so a size must already be set.
        AgentChecks.checkState(this.chunkSize >= 0);
        AgentLogger.debug("parse chunked size is " + chunkSize);
        if (chunkSize == 0) {
            return new HttpTrailerParser(this);
        } else {
            // Clears the buffer so the next size line starts empty. The zero case needs no clear,
            // because HttpTrailerParser gets its own buffer from the hand-off constructor.
            lineBuffer.length = 0;
            return new HttpChunkBodyParser(this, chunkSize);
        }
    }

    @Override
    public AbstractHttpParser nextParserOnOverflow() {
        // A size line longer than 256 characters ends parsing.
        return HttpTerminalParser.INSTANCE;
    }

    @Override
    protected int getInitialBufferSize() {
        return 16;
    }

    @Override
    protected int getMaxBufferSize() {
        return 256;
    }

    @Override
    public void onStreamClosed() {
        getContext().reportStreamClosed(getBytesRead(), lastActivityTime);
        getContext().setParser(HttpTerminalParser.INSTANCE);
    }

    public int getChunkSize() {
        return chunkSize;
    }
}
