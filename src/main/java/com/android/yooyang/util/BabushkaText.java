/*
 * Renders a TextView whose text joins an ordered list of styled pieces, each with its own color,
 * size, style and decoration flags. Pieces are made with the nested PieceBuilder and kept in the
 * pieces list. rebuildText turns the list into one SpannableString, attaching spans over each
 * piece's character range. Adding, inserting, replacing or removing pieces only edits the list, so
 * the display changes only when rebuildText runs; setAllColors calls it itself. Constructing any
 * instance overwrites the static default text size that later builders copy.
 */
package com.android.yooyang.util;

import android.content.Context;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.BackgroundColorSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.StrikethroughSpan;
import android.text.style.StyleSpan;
import android.text.style.SubscriptSpan;
import android.text.style.SuperscriptSpan;
import android.text.style.UnderlineSpan;
import android.util.AttributeSet;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class BabushkaText extends TextView {
    /**
     * Shared by every instance and read by PieceBuilder's field initializers, so a builder copies
     * whatever value is current when it is created.
     */
    private static float defaultRelativeSize = 1.0f;
    /**
     * Overwritten by initialize with the text size of the most recently constructed view; builders
     * created before any view exists copy 0.
     */
    private static int defaultTextSize = 0;
    /**
     * Display order of the pieces; rebuildText lays them out front to back.
     */
    private List<com.android.yooyang.util.BabushkaText.StyledPiece> pieces;

    /**
     * Holds the text and formatting of one run. Only text and color can change after building, and
     * such a change shows only after rebuildText.
     */
    public static class StyledPiece {
        private final int backgroundColor;
        private int color;
        private final float relativeSize;
        private final int size;
        private final int style;
        private final boolean superscript;
        private final boolean strikethrough;
        private final boolean subscript;
        private String text;
        private final boolean underline;

        public static class PieceBuilder {
            /**
             * -1 means no background: applySpans adds no background span for this value.
             */
            private int backgroundColor = -1;
            private int color = -16777216;
            private float relativeSize = BabushkaText.defaultRelativeSize;
            private int size = BabushkaText.defaultTextSize;
            private boolean strikethrough = false;
            private int style = 0;
            private boolean subscript = false;
            private boolean superscript = false;
            private final String text;
            private boolean underline = false;

            /**
             * The text must not be null, because rebuildText calls length() on it.
             */
            public PieceBuilder(String text) {
                this.text = text;
            }

            public PieceBuilder setBackgroundColor(int color) {
                this.backgroundColor = color;
                return this;
            }

            public PieceBuilder setStyle(int style) {
                this.style = style;
                return this;
            }

            public PieceBuilder setColor(int color) {
                this.color = color;
                return this;
            }

            /**
             * Superscript and subscript are independent flags; setting both attaches both spans.
             */
            public PieceBuilder superscript() {
                this.superscript = true;
                return this;
            }

            public PieceBuilder strikethrough() {
                this.strikethrough = true;
                return this;
            }

            public PieceBuilder setRelativeSize(float relativeSize) {
                this.relativeSize = relativeSize;
                return this;
            }

            public PieceBuilder setSize(int size) {
                this.size = size;
                return this;
            }

            public PieceBuilder underline() {
                this.underline = true;
                return this;
            }

            public PieceBuilder subscript() {
                this.subscript = true;
                return this;
            }

            public StyledPiece build() {
                return new StyledPiece(this);
            }
        }

        public StyledPiece(PieceBuilder builder) {
            this.text = builder.text;
            this.size = builder.size;
            this.color = builder.color;
            this.backgroundColor = builder.backgroundColor;
            this.relativeSize = builder.relativeSize;
            this.style = builder.style;
            this.underline = builder.underline;
            this.superscript = builder.superscript;
            this.subscript = builder.subscript;
            this.strikethrough = builder.strikethrough;
        }

        public void setText(String text) {
            this.text = text;
        }

        public void setColor(int color) {
            this.color = color;
        }
    }

    public BabushkaText(Context context) {
        super(context);
        initialize();
    }

    public BabushkaText(Context context, AttributeSet attrs) {
        super(context, attrs);
        initialize();
    }

    public BabushkaText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initialize();
    }

    /**
     * Runs in every constructor after super, so getTextSize already reflects any size given in the
     * XML attributes.
     */
    private void initialize() {
        this.pieces = new ArrayList();
        defaultTextSize = (int) getTextSize();
    }

    public void addPiece(StyledPiece piece) {
        this.pieces.add(piece);
    }

    /**
     * ArrayList throws IndexOutOfBoundsException when position is below 0 or above size. Like the
     * other list edits, this does not redraw.
     */
    public void insertPiece(StyledPiece piece, int position) {
        this.pieces.add(position, piece);
    }

    public void replacePiece(int position, StyledPiece piece) {
        this.pieces.set(position, piece);
    }

    public void removePiece(int position) {
        this.pieces.remove(position);
    }

    /**
     * Unlike insert, replace and remove, an out-of-range position returns null instead of
     * throwing.
     */
    public StyledPiece getPiece(int position) {
        return (position < 0 || position >= this.pieces.size()) ? null : this.pieces.get(position);
    }

    /**
     * Swaps in a new empty list and blanks the text directly, so no rebuildText call is needed.
     */
    public void clearPieces() {
        this.pieces = new ArrayList();
        setText("");
    }

    /**
     * Recolors every piece in place, overriding each piece's own color, and redraws at once.
     */
    public void setAllColors(int color) {
        for (StyledPiece piece : this.pieces) {
            piece.setColor(color);
        }
        rebuildText();
    }

    /**
     * Each piece always gets style, absolute size, relative size and foreground color spans. The
     * decoration spans and the background span are added only when their flag or color is set, and
     * all spans use the same flag 33.
     */
    private void applySpans(StyledPiece piece, SpannableString ss, int start, int end) {
        if (piece.subscript) {
            ss.setSpan(new SubscriptSpan(), start, end, 33);
        }
        if (piece.superscript) {
            ss.setSpan(new SuperscriptSpan(), start, end, 33);
        }
        if (piece.strikethrough) {
            ss.setSpan(new StrikethroughSpan(), start, end, 33);
        }
        if (piece.underline) {
            ss.setSpan(new UnderlineSpan(), start, end, 33);
        }
        ss.setSpan(new StyleSpan(piece.style), start, end, 33);
        ss.setSpan(new AbsoluteSizeSpan(piece.size), start, end, 33);
        ss.setSpan(new RelativeSizeSpan(piece.relativeSize), start, end, 33);
        ss.setSpan(new ForegroundColorSpan(piece.color), start, end, 33);
        if (piece.backgroundColor != -1) {
            ss.setSpan(new BackgroundColorSpan(piece.backgroundColor), start, end, 33);
        }
    }

    /**
     * Builds the whole string first, then walks the pieces again with a running offset so each
     * piece's spans cover exactly its own characters. For pieces "ab" and "cde" the text is
     * "abcde", and the spans cover [0,2) and [2,5).
     */
    public void rebuildText() {
        int start = 0;
        StringBuilder sb = new StringBuilder();
        for (StyledPiece piece : this.pieces) {
            sb.append(piece.text);
        }
        SpannableString ss = new SpannableString(sb.toString());
        for (StyledPiece piece : this.pieces) {
            int end = piece.text.length() + start;
            applySpans(piece, ss, start, end);
            start += piece.text.length();
        }
        setText(ss);
    }
}
