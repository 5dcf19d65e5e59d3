package com.networkbench.agent.impl.http.parser;

/**
 * Stand-in for the Tingyun (NetworkBench) APM agent's HttpParseContext: what the http parsers
 * report to and switch through. It lives in stubs/app-side (compiled with the app) as it names the parser
 * classes of this package. Only the members the parsers call.
 */
public interface HttpParseContext {

    AbstractHttpParser getParser();

    void setParser(AbstractHttpParser parser);

    /** The parser that reads what follows a message body. */
    AbstractHttpParser getParserAfterBody();

    TransactionState getTransactionState();

    void setMethodAndUrl(String method, String url);

    void setStatusCode(int statusCode);

    void setHost(String host);

    void setContentType(String contentType);

    void addHeader(String key, String value);

    void setTingyunId(String value);

    void setTingyunLibType(String value);

    void setTingyunTxData(String value);

    void setCdnHeaderValue(String value);

    void setResponseBody(String body);

    void setBytesReceived(int bytesReceived);

    /** The stream closed before the message was complete. */
    void reportStreamClosed(int bytesRead, long lastActivityTime);

    /** The transaction the parsed message belongs to. */
    interface TransactionState {

        int getStatusCode();
    }
}
