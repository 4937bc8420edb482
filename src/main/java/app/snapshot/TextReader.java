/*
 * Scrolling text screen: a TextPaginator wraps the text to the canvas width, and each line is
 * drawn in its own color and style over a black fill with top and bottom margins. scrollOffset
 * shifts every line vertically. paint sets atTop and atBottom when it draws the up or down arrow,
 * and the key handlers scroll only in a direction whose arrow appeared on the last paint.
 * setContent sets the text first because the color and style setters check against the wrapped
 * line count, then shows the screen from the top.
 */
package app.snapshot;

import java.io.IOException;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class TextReader extends BackCanvas {
	// screen
	private boolean		atTop			= false;
	/**
	 * Set by the last paint when a line did not fit above the bottom margin.
	 */
	private boolean		atBottom		= false;

	// properties
	private int[]		backgroundColor	= { 0, 0, 0 };
	private int[]		textColor		= { 0, 255, 0 };
	private int[]		arrowColor		= { 255, 255, 0 };

	/**
	 * Zero or negative; a negative value moves every line up by that many pixels.
	 */
	private int			scrollOffset	= 0;
	/**
	 * Pixels left free above the first line and kept free at the bottom.
	 */
	private int			margin			= 15;
	private int			anchor			= (Graphics.LEFT | Graphics.TOP);

	private Font		font			= Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL);
	private TextPaginator textPaginator	= new TextPaginator();

	public TextReader(Display display, Displayable previous) {
		super(display, previous, "OK");
	}

	public void keyPressed(int keyCode) {
		switch(getGameAction(keyCode)) {
			case UP:
				scrollUp();
				return;
			case DOWN:
				scrollDown();
		}
	}

	public void paint(Graphics g) {
		drawBackground(g, null);
		drawLines(g, textPaginator.getLines(), textPaginator.getStyles(), textPaginator.getColors());
	}

	/**
	 * Showing always restarts at the top, unlike BackCanvas.showSelf.
	 */
	public void showSelf() {
		resetScroll();
	}

	/**
	 * styleArrayReversed is applied last, so it wins on any line covered by both style arrays.
	 */
	public void setContent(String text, int[][] colorArray, int[] styleArray, int[] styleArrayReversed) {
		setText(text);
		setLineColors(colorArray);
		setLineStyles(styleArray);
		setLineStylesReversed(styleArrayReversed);
		showSelf();
	}

	public void setText(String text) {
		// Wraps to the full canvas width; lines are drawn from x = 1.
		textPaginator.setText(text, font, getWidth(), textColor);
	}

	public void setLineColors(int[][] colorArray) {
		int lineCount = textPaginator.getLines().length;

		// An array longer than the line count is ignored entirely; a shorter one sets only the
		// first lines.
		if((colorArray != null) && (lineCount >= colorArray.length)) {
			for(int i = 0; i < colorArray.length; i++) {
				textPaginator.setColors(i, colorArray[i]);
			}
		}
	}

	/**
	 * Entries go to lines with the same index, filled from the last entry back to the first.
	 */
	public void setLineColorsReversed(int[][] colorArray) {
		int lineCount = textPaginator.getLines().length;

		if((colorArray != null) && (lineCount >= colorArray.length)) {
			for(int i = colorArray.length - 1; i >= 0; i--) {
				textPaginator.setColors(i, colorArray[i]);
			}
		}
	}

	public void setLineStyles(int[] textStyles) {
		int lineCount = textPaginator.getLines().length;

		if((textStyles != null) && (lineCount >= textStyles.length)) {
			for(int i = 0; i < textStyles.length; i++) {
				textPaginator.setStyle(i, textStyles[i]);
			}
		}
	}

	public void setLineStylesReversed(int[] textStyles) {
		int lineCount = textPaginator.getLines().length;

		if((textStyles != null) && (lineCount >= textStyles.length)) {
			for(int i = 0; i < textStyles.length; i++) {
				textPaginator.setStyle(lineCount - 1 - i, textStyles[i]);
			}
		}
	}

	private void resetScroll() {
		scrollOffset = 0;
		repaint();
		// The repaint is requested first, then BackCanvas.showSelf makes this canvas current.
		super.showSelf();
	}

	/**
	 * Lines scrolled above the top are not drawn but trigger the up arrow. The first line that
	 * would cross the bottom margin draws the down arrow and ends the loop.
	 */
	private void drawLines(Graphics g, String[] lines, int[] lineStyles, int[][] lineColors) {
		// default state for scroller
		atTop = false;
		atBottom = false;

		for(int i = 0; i < lines.length; i++) {
			// Each line's style selects its own font; the row position uses i times this line's
			// font height.
			Font textFont = Font.getFont(Font.FACE_SYSTEM, lineStyles[i], Font.SIZE_SMALL);
			int textFontHeight = textFont.getHeight();

			g.setFont(textFont);

			if(i * textFontHeight + scrollOffset < 0) {
				g.setColor(arrowColor[0], arrowColor[1], arrowColor[2]);
				drawUpArrow(g);
			} else if(i * textFontHeight + textFontHeight + scrollOffset + margin > getHeight() - margin) {
				g.setColor(arrowColor[0], arrowColor[1], arrowColor[2]);
				drawDownArrow(g);
				break;
			} else {
				g.setColor(lineColors[i][0], lineColors[i][1], lineColors[i][2]);
				g.drawString(lines[i], 1, i * textFontHeight + scrollOffset + margin, anchor);
			}
		}
	}

	/**
	 * Two stacked chevrons 10 px wide at the top center.
	 */
	private void drawUpArrow(Graphics g) {
		final int	halfWidth		= 5;
		final int	span			= 5;

		int x = getWidth() / 2;
		int y = 3;

		g.drawLine(x - halfWidth, y + span, x, y);
		g.drawLine(x, y, x + halfWidth, y + span);

		g.drawLine(x - halfWidth, y + span + 3, x, y + 3);
		g.drawLine(x, y + 3, x + halfWidth, y + span + 3);

		atTop = true;
	}

	private void drawDownArrow(Graphics g) {
		final int	halfWidth		= 5;
		final int	span			= 5;

		int x = getWidth() / 2;
		int y = getHeight() - 3;

		g.drawLine(x - halfWidth, y - span, x, y);
		g.drawLine(x, y, x + halfWidth, y - span);

		g.drawLine(x - halfWidth, y - span - 3, x, y - 3);
		g.drawLine(x, y - 3, x + halfWidth, y - span - 3);

		atBottom = true;
	}

	/**
	 * Moves one fifth of the screen per press, and only if the last paint showed more text below;
	 * a height of 320 moves 64 px.
	 */
	private void scrollDown() {
		if(atBottom) {
			int delta = getHeight() / 5;
			scrollBy(-delta);
		}
	}

	/**
	 * Moves only while the last paint had a line above the top.
	 */
	private void scrollUp() {
		if(atTop) {
			int delta = getHeight() / 5;
			scrollBy(delta);
		}
	}

	private void scrollBy(int verticalDelta) {
		scrollOffset += verticalDelta;
		repaint();
	}

	/**
	 * paint passes null, so the black fill is used; a name would load that image on every paint.
	 */
	private void drawBackground(Graphics g, String backgroundImageName) {
		if(backgroundImageName != null) {
			try {
				Image backgroundImage = Image.createImage(backgroundImageName);
				g.drawImage(backgroundImage, 0, 0, anchor);
			} catch (IOException e) {
			}
		} else {
			g.setColor(backgroundColor[0], backgroundColor[1], backgroundColor[2]);
			g.fillRect(0, 0, getWidth(), getHeight());
		}
	}
}
