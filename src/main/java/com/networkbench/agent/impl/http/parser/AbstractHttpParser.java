/*
 * Byte-driven state machine for HTTP traffic. Each parser shares one HttpParseContext, counts
 * bytes in bytesRead, and stores characters in its LineBuffer until a '\n' arrives. A full line
 * goes to parseLine: on success nextParser() decides what follows, on failure HttpTerminalParser
 * does. A line that grows past the limit goes to nextParserOnOverflow(). Parsers switch by calling
 * context.setParser, and feedBytes keeps passing the rest of a buffer to whichever parser the
 * context holds at that moment.
 */
package com.networkbench.agent.impl.http.parser;

import com.networkbench.agent.impl.socket.LineBuffer;
import com.networkbench.agent.impl.util.AgentChecks;

/**
 * HTTP数据读取需要采用逐字节读取的形式，因此引入了基于状态机的读取方式。
 * 	AbstractHttpParser   并不直接进行读取，只提供按行缓冲并切换解析器的框架
 * 	HttpHeaderParser    请求、响应头的格式都为key:value，可以做合并
 * 	HttpTerminalParser   仅表示状态机读取完毕
 */
public abstract class AbstractHttpParser {
    /**
     * Sentinel used both as a character and as a count; either one ends parsing.
     */
    public static final int EOF = -1;
    private HttpParseContext context;
    protected int bytesRead;//已经解析的字节数
    /**
     * Set during construction from the subclass's getMaxBufferSize(), which runs before subclass
     * fields are initialised, so that override must return a value that does not use instance
     * fields.
     */
    private int lineLimit;
    protected LineBuffer lineBuffer;
    /**
     * Only subclasses that take data update this; it is passed to reportStreamClosed when the
     * stream closes.
     */
    protected long lastActivityTime; // 最后一次活动时间（有读数据时更新）

    public AbstractHttpParser(HttpParseContext context) {
        initialize(context, 0);
    }

    private void initialize(HttpParseContext context, int bytesRead) {
        this.context = context;
        this.lineLimit = getMaxBufferSize();
        lineBuffer = new LineBuffer(getInitialBufferSize());
        this.bytesRead = bytesRead;
    }

    /**
     * Hand-off constructor: it keeps the context and the running byte count, so the total carries
     * across parser switches, and it starts with a fresh line buffer.
     */
    public AbstractHttpParser(AbstractHttpParser previous) {
        initialize(previous.context, previous.bytesRead);
    }

    /**
     * Feeds characters one at a time until a line ends (a parser switch) or the input runs out. It
     * returns how many bytes it took, including the ending one: "ab\ncd" with count 5 returns 3. A
     * null buffer or zero count returns -1, which feedBytes treats as nothing consumed.
     */
    protected int consumeBytes(byte[] buffer, int offset, int count) {
        if (count == EOF) {
            finish();
            return EOF;
        } else if (buffer == null || count == 0) {
            return -1;
        } else {
            boolean lineEnded = false;//单行读取结束标志位
            int bytesAccepted;
            for (bytesAccepted = 0; !lineEnded && bytesAccepted < count; bytesAccepted++) {
                char ch = (char) buffer[offset + bytesAccepted];
                lineEnded = acceptChar(ch);
            }
            return bytesAccepted;
        }
    }

    /**
     * 逐字节读取数据
     *
     * @return 是否已切换到其他解析器
     */
    public boolean acceptChar(int c) {
        // 检测流是否结束，结束则finish终止parser
        if (c == EOF) {
            finish();
            return true;
        }
        // The byte is counted before any switch, so a terminating '\n' is included in bytesRead.
        this.bytesRead++;
        char ch = (char) c;
        AbstractHttpParser nextParser;

        // 当解析到\n时，开始解析整行
        if (ch == '\n') {
            // 行解析成功则用当前类的nextParser()继续解析，失败则用HttpTerminalParser.INSTANCE解析
            nextParser = parseLine(lineBuffer) ? nextParser() : HttpTerminalParser.INSTANCE;
            // 或当前行长度超过限度时，终止
        } else if (lineBuffer.length >= lineLimit) {
            // When the buffer is already at the limit, the next non-newline character triggers the
            // overflow parser and is not stored.
            nextParser = nextParserOnOverflow();

            // 否则，当前字符写入行缓冲区，容量不足时扩容
        } else {
            int newLength = lineBuffer.length + 1;
            if (newLength > lineBuffer.chars.length) {
                // Doubles the capacity, but by at least one slot, so a zero-capacity buffer grows
                // to 1 (0 << 1 is 0).
                char[] grown = new char[Math.max(lineBuffer.chars.length << 1, newLength)];
                System.arraycopy(lineBuffer.chars, 0, grown, 0, lineBuffer.length);
                lineBuffer.chars = grown;
            }
            lineBuffer.chars[lineBuffer.length] = ch;
            lineBuffer.length = newLength;
            nextParser = this;
        }

        AgentChecks.checkNotNull(nextParser);
        // 如果下一个解析器不是自身的话，则替换为context类中的解析器
        if (nextParser != this) {
            context.setParser(nextParser);
        }
        // 下一个解析器不是自身时，表示当前解析器已结束
        return nextParser != this;
    }

    /**
     * 处理解析完成
     */
    public final void finish() {
        getContext().setParser(HttpTerminalParser.INSTANCE);
    }

    /**
     * The context is null only in the shared HttpTerminalParser instance, hence the check.
     */
    public void onStreamClosed() {
        if (context != null) {
            context.setParser(HttpTerminalParser.INSTANCE);
        }
    }

    @Override
    public String toString() {
        return lineBuffer.toString();
    }

    public int getBytesRead() {
        return bytesRead;
    }

    public void setBytesRead(int bytesRead) {
        this.bytesRead = bytesRead;
    }

    public LineBuffer getLineBuffer() {
        return lineBuffer;
    }

    public HttpParseContext getContext() {
        return context;
    }

    /**
     * 解析读取到的一整行
     *
     * @param lineBuffer 行数据
     * @return 是否解析成功
     */
    public abstract boolean parseLine(LineBuffer lineBuffer);

    /**
     * 一行解析成功后使用的解析器
     */
    public abstract AbstractHttpParser nextParser();

    /**
     * 行长度超过限度时使用的解析器
     */
    public abstract AbstractHttpParser nextParserOnOverflow();

    /**
     * 初始化当前解析器的LineBuffer大小
     */
    protected abstract int getInitialBufferSize();

    /**
     * 初始化当前解析器的LineBuffer最大大小
     */
    protected abstract int getMaxBufferSize();

    /**
     * The first call goes to this parser and later calls go to the context's current parser, with
     * offsets moved past what has been used. For example, with length 10, a header line ending
     * after 4 bytes hands the remaining 6 to the next parser. The loop stops when everything is
     * used or a parser returns 0 or less, as HttpTerminalParser does with EOF.
     */
    public final void feedBytes(byte[] header, int offset, int length) {
        int bytesUsed = consumeBytes(header, offset, length);

        while (bytesUsed > 0 && bytesUsed < length) {

            int bytesConsumedFromBody = context.getParser().consumeBytes(header, offset + bytesUsed,
                    length - bytesUsed);
            if (bytesConsumedFromBody <= 0) {
                break;
            }

            bytesUsed += bytesConsumedFromBody;
        }
    }
}
