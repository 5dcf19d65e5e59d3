/*
 * Shared parsing of "key: value" header lines for requests and responses. Each line is split at
 * its first ':'. Some known keys are recorded in this parser or in the context, and every parsed
 * header is added to the context. A blank line marks the end, and nextParser() then asks the
 * subclass for a body parser through createBodyParser. Otherwise the same instance clears its
 * buffer and reads the next header. Lines over 256 characters are skipped by HttpLineEndParser,
 * which returns control to this parser.
 */
package com.networkbench.agent.impl.http.parser;

import com.networkbench.agent.impl.NBSAgent;
import com.networkbench.agent.impl.harvest.Harvest;
import com.networkbench.agent.impl.logging.HeaderDebugLogger;
import com.networkbench.agent.impl.socket.LineBuffer;

/**
 * 解析key:value格式的Http头的基类
 */
public abstract class HttpHeaderParser extends AbstractHttpParser {

    public static final int MAX_HEADER_LINE_LENGTH = 256;

    // 是否已读取到content-length头
    private boolean contentLengthSeen = false;
    private int contentLength;//http body content-length
    // 主机解析成功标志位
    private boolean hostSeen = false;
    // 头完成标志位
    private boolean headersComplete = false;

    private boolean chunked = false;

    private boolean contentTypeSeen = false;

    private boolean cdnHeaderSeen = false;

    public HttpHeaderParser(AbstractHttpParser initialParser) {
        super(initialParser);
    }

    private boolean isLineEmpty() {
        // '\n' is never stored, so a CRLF blank line leaves just '\r' in the buffer.
        return (lineBuffer.length == 0) || (lineBuffer.length == 1 && lineBuffer.chars[0] == '\r');
    }

    /**
     * 解析header，一般格式为key:value
     *
     * @param lineBuffer 行数据
     * @return 是否解析成功
     */
    @Override
    public final boolean parseLine(LineBuffer lineBuffer) {
        if (isLineEmpty()) {
            // 空行（或仅有\r）表示头部解析已经完成
            headersComplete = true;
        } else {
            try {
                // 根据 ":" 分割获取当前行的key-value数据
                String[] kvs = lineBuffer.toString().split(":", 2);
                if (kvs.length != 2) {
                    // A line with no ':' fails, and the base class then switches to
                    // HttpTerminalParser.
                    return false;
                } else {
                    String key = kvs[0].trim();
                    String value = kvs[1].trim();
                    // 仅HttpResponseHeaderParser打印头信息
                    if (this instanceof HttpResponseHeaderParser) {
                        HeaderDebugLogger.log("key=" + key + ",value=" + value);
                    }
                    final HttpParseContext context = getContext();
                    // Only the first Content-Length is used; later ones are still added to the
                    // context. A negative value fails the line, and a non-numeric one fails
                    // through the catch below.
                    if (!contentLengthSeen && key.equalsIgnoreCase("content-length")) {
                        int length = Integer.parseInt(value);
                        if (length < 0) {
                            return false;
                        }
                        contentLengthSeen = true;
                        this.contentLength = length;
                    } else if (key.equalsIgnoreCase("transfer-encoding")) {
                        // Every Transfer-Encoding line overwrites the flag, and only the exact
                        // value "chunked" (any case) sets it, so "gzip, chunked" gives false.
                        chunked = value.equalsIgnoreCase("chunked");
                    } else if (!hostSeen && key.equalsIgnoreCase("host")) {
                        hostSeen = true;
                        getContext().setHost(value);
                    } else if (!contentTypeSeen && key.equalsIgnoreCase("content-type")) {
                        contentTypeSeen = true;
                        getContext().setContentType(value);
                    } else if (key.equalsIgnoreCase("X-Tingyun-Id")) {
                        context.setTingyunId(value);
                    } else if (key.equalsIgnoreCase("X-Tingyun-Lib-Type-N-ST")) {
                        context.setTingyunLibType(value);
                    } else if (key.equalsIgnoreCase("X-Tingyun-Tx-Data")) {
                        context.setTingyunTxData(value);
                    } else if (key.equalsIgnoreCase(NBSAgent.getImpl().getConfiguration().getCdnHeaderName()) && Harvest.isCdn_enabled()) {
                        context.setCdnHeaderValue(value);
                    }
                    // Every line that parsed is added, including repeated keys.
                    context.addHeader(key, value);
                }
            } catch (NumberFormatException e) {
                return false;
            }
        }
        return true;
    }

    @Override
    public AbstractHttpParser nextParser() {
        AbstractHttpParser nextParser;
        // 解析完成，创建下一部分body的解析
        if (headersComplete) {
            nextParser = createBodyParser();
            // 未完成，清空行缓冲区继续解析下一行头
        } else {
            lineBuffer.length = 0;
            nextParser = this;
        }
        return nextParser;
    }

    @Override
    public AbstractHttpParser nextParserOnOverflow() {
        // Clearing here lets this parser start clean when HttpLineEndParser hands back; the
        // over-long header is dropped and never added to the context.
        lineBuffer.length = 0;
        return new HttpLineEndParser(this);
    }

    protected abstract AbstractHttpParser createBodyParser();

    @Override
    protected int getInitialBufferSize() {
        return 100;
    }

    @Override
    protected int getMaxBufferSize() {
        return MAX_HEADER_LINE_LENGTH;
    }

    public boolean isContentLengthSeen() {
        return contentLengthSeen;
    }

    public int getContentLength() {
        return contentLength;
    }

    public boolean isChunked() {
        return chunked;
    }
}
