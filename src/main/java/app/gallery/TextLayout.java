/*
 * Breaks a string into lines that fit a pixel width in a given font, and holds one font style and
 * one RGB colour per line. setText resets position, which findLineBreak advances as a cursor
 * through the text while wrapText collects the pieces, so wrapping depends on that field being
 * reset by setText first.
 */
package app.gallery;

import java.util.Vector;

import javax.microedition.lcdui.Font;

public class TextLayout {
    private String[] lines = new String[0];
    private int[] styles;
    private int[][] colors;
    private int position;

    public TextLayout() {
        styles = new int[0];
        // Until setText runs there are no lines or styles, while colors holds one empty entry.
        colors = new int[][]{new int[0]};
    }

    private String[] trimLines(Vector v) {
        String[] result = new String[v.size()];
        for (int i = 0; i < result.length; i++) {
            result[i] = ((String) v.elementAt(i)).trim();
        }
        return result;
    }

    private Vector wrapText(String text, int maxWidth, Font font) {
        Vector result = new Vector();
        int last = 0;
        int p;
        // Each returned break both ends one line and starts the next, so the pieces cover the
        // whole text; spaces and newlines left at their ends are removed by trimLines.
        while (-1 != (p = findLineBreak(text, maxWidth, font))) {
            result.addElement(text.substring(last, p));
            last = p;
        }
        return result;
    }

    // Returns the end of the next line that fits in maxWidth, or -1 when the text is exhausted.
    private int findLineBreak(String text, int maxWidth, Font font) {
        int i = position, p = position;

        int length = text.length();

        if (p >= length) {
            return -1;
        }
        while (true) {
            // i skips to the end of the current word; any character at or below the space code,
            // including newline, ends it.
            if (i < length && text.charAt(i) > ' ') {
                i++;
                continue;
            }
            int w = font.stringWidth(text.substring(p, i));

            // A first word wider than maxWidth is cut: i backs off until the piece fits, and the
            // -1 here is undone by the +1 below. For "abcdef" where only "abc" fits, i stops at 3,
            // position becomes 2 and the line ends at 3. A single character that is too wide still
            // yields one character, so wrapping always advances.
            if (position == p && w > maxWidth) {
                while (font.stringWidth(text.substring(p, --i)) > maxWidth) {
                }
                position = i > p ? i - 1 : i;
                break;
            }
            // Each word that still fits moves position to its end; the first one that does not fit
            // ends the line at the last fitting word.
            if (w <= maxWidth) {
                position = i;
            }
            if (w > maxWidth || i >= length) {
                break;
            }
            if (text.charAt(i) == '\n') {
                break;
            }
            i++;
        }
        // The end returned is one past the break character, so a space or newline stays at the end
        // of this line and the next line starts after it; at the end of the text, position is
        // returned unchanged.
        i = position >= length ? position : position++ + 1;
        return i;
    }

    public int[] getStyles() {
        return styles;
    }

    public String[] getLines() {
        return lines;
    }

    public int[][] getColors() {
        return colors;
    }

    public void setText(String text, Font font, int maxWidth, int[] defaultColor) {
        position = 0;
        lines = trimLines(wrapText(text, maxWidth, font));

        styles = new int[lines.length];
        colors = new int[lines.length][];
        for (int i = 0; i < lines.length; i++) {
            styles[i] = font.getStyle();
            colors[i] = defaultColor;
        }
    }

    public void setStyle(int lineNo, int style) {
        if (0 <= lineNo && lineNo < styles.length) {
            styles[lineNo] = style;
        }
    }

    public void setColors(int lineNo, int[] color) {
        if (0 <= lineNo && lineNo < colors.length) {
            colors[lineNo] = color;
        }
    }
}
