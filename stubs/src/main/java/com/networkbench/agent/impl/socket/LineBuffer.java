package com.networkbench.agent.impl.socket;

/**
 * Stand-in for the Tingyun (NetworkBench) APM agent's LineBuffer: the growable char buffer the
 * http parsers collect one line into. The parsers write {@code chars} and {@code length} directly;
 * this class only holds them and reads them back.
 */
public class LineBuffer {

    /** The chars of the line read so far; only the first {@code length} count. */
    public char[] chars;

    /** How many chars of {@code chars} hold the line. */
    public int length;

    public LineBuffer(int capacity) {
        chars = new char[capacity];
        length = 0;
    }

    /**
     * The first {@code count} chars of the line (at most {@code length}), with surrounding
     * whitespace removed, so the CR of a CRLF line ending is dropped; e.g. "1a\r" gives "1a" and
     * a line of just "\r" gives "".
     */
    public String readString(int count) {
        int n = Math.max(0, Math.min(count, length));
        return new String(chars, 0, n).trim();
    }

    /** The line exactly as read, CR included. */
    @Override
    public String toString() {
        return new String(chars, 0, length);
    }
}
