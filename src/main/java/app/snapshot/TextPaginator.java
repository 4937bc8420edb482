/*
 * Splits text into lines that fit a pixel width and keeps a style and a color for each line.
 * setText resets the scan cursor, asks nextBreak for each break position, cuts the text there,
 * trims each piece, and gives every line the font's style and the default color; setStyle and
 * setColors can then override single lines. The offset field is the cursor shared by setText and
 * nextBreak, so every split must begin in setText.
 */
package app.snapshot;

import java.util.Vector;

import javax.microedition.lcdui.Font;

public class TextPaginator {
	// text
	private String[]	lines				= new String[0];
	private int[]		styles				= new int[0];
	/**
	 * Each entry is an RGB triple indexed 0 to 2.
	 */
	private int[][]		colors				= { new int[0] };

	private int			offset;

	public TextPaginator() {
	}

	public String[] getLines() {
		return lines;
	}

	public int[] getStyles() {
		return styles;
	}

	public int[][] getColors() {
		return colors;
	}

	public void setText(String text, Font textFont, int width, int[] defaultColor) {
		offset = 0;

		lines = trimLines(splitLines(text, width, textFont));

		styles = new int[lines.length];
		colors = new int[lines.length][];

		for(int i = 0; i < lines.length; i++) {
			styles[i] = textFont.getStyle();
			// Every line holds the same array reference, so changing an entry of defaultColor
			// afterwards changes every line that was not overridden.
			colors[i] = defaultColor;
		}
	}

	public void setStyle(int lineNumber, int style) {
		// Out-of-range line numbers are ignored.
		if((lineNumber >= 0) && (lineNumber < styles.length)) {
			styles[lineNumber] = style;
		}
	}

	public void setColors(int lineNumber, int[] color) {
		if((lineNumber >= 0) && (lineNumber < colors.length)) {
			colors[lineNumber] = color;
		}
	}

	/**
	 * Line splitter
	 */
	private Vector splitLines(String inputText, int maxWidth, Font textFont) {
		// Each substring runs from the previous break to the next one; nextBreak returns -1 once
		// the whole text has been consumed.
		Vector result = new Vector();
		int	lastOffset = 0;

		while(true) {
			// find next break
			int index = nextBreak(inputText, maxWidth, textFont);
			if(index == -1) {
				break;
			}
			result.addElement(inputText.substring(lastOffset, index));
			lastOffset = index;
		}

		return result;
	}

	private String[] trimLines(Vector lines) {
		String[] result = new String[lines.size()];
		for(int i = 0; i < result.length; i++) {
			result[i] = ((String) lines.elementAt(i)).trim();
		}

		return result;
	}

	/**
	 * Finds the end of the next line starting at offset. It advances word by word, keeping offset
	 * at the end of the last word that still fits, and stops on width overflow, a newline or the
	 * end of the text. If even the first word is too wide, that word is cut character by
	 * character. The returned break is one past the stop point, skipping the separator, except at
	 * the end of the text.
	 */
	private int nextBreak(String inputText, int maxWidth, Font textFont) {
		int newOffset = offset;
		int length = inputText.length();

		if(offset >= length) {
			return -1;
		}

		int start = offset;

		while(true) {
			// Any character above ' ' counts as part of a word; space, tab, newline and other
			// control characters end it.
			if((newOffset < length) && (inputText.charAt(newOffset) > (' '))) {
				newOffset++;
				continue;
			}

			int width = textFont.stringWidth(inputText.substring(start, newOffset));
			// offset still equal to start means no word has fit yet, so this word alone is wider
			// than the line and must be cut.
			if((offset == start) && (width > maxWidth)) {
				while(true) {
					newOffset--;
					width = textFont.stringWidth(inputText.substring(start, newOffset));
					if(width <= maxWidth) {
						break;
					}
				}

				// The minus one is undone by the increment below, so the break falls right after
				// the longest prefix that fits. If not even one character fits, the break still
				// advances one character so splitting can progress.
				offset = newOffset > start ? newOffset - 1 : newOffset;
				break;
			}

			if(width <= maxWidth) {
				offset = newOffset;
			}

			// A newline ends the line even when more text would fit.
			if((width > maxWidth) || (newOffset >= length) || (inputText.charAt(newOffset) == '\n')) {
				break;
			}

			newOffset++;
		}

		int breakAt;

		// At the end of the text there is no separator to skip.
		if(offset >= length) {
			breakAt = offset;
		} else {
			// Skips the character that stopped the scan; trimLines removes any remaining
			// surrounding whitespace.
			offset++;
			breakAt = offset;
		}

		return breakAt;
	}
}
