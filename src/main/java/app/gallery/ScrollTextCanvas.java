/*
 * Shows wrapped text in green on black, scrolls it with Up and Down, and draws yellow double
 * chevrons where lines are hidden above or below. Text is laid out by a TextLayout at the canvas
 * width; per-line colours and font styles can then be set from the first line or from the last.
 * setContent runs these steps in order and shows the canvas. Painting records whether each arrow
 * was drawn, and a key scrolls only in a direction whose arrow appeared on the last paint.
 */
package app.gallery;

import java.io.IOException;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class ScrollTextCanvas extends BackCanvas {
    private Font font;
    private int margin;
    private int anchor;
    /**
     * Colours are RGB triples passed to setColor one component at a time.
     */
    private int[] backgroundColor = new int[]{0, 0, 0};
    private int[] textColor = new int[]{0, 255, 0};
    private int[] arrowColor = new int[]{255, 255, 0};
    private TextLayout layout;

    /**
     * Added to every line's y position, so it is negative after scrolling down: -40 lifts all
     * lines by 40 pixels.
     */
    private int scrollOffset = 0;
    private boolean showTopArrow = false;
    private boolean showBottomArrow = false;

    public ScrollTextCanvas(Display display, Displayable previous) {
        super(display, previous, "OK");
        margin = 15;
        anchor = Graphics.TOP | Graphics.LEFT;
        font = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL);
        layout = new TextLayout();
    }

    private void drawBackground(Graphics g, String backgroundImagePath) {
        if (backgroundImagePath != null) {
            try {
                // paint always passes null, so only the solid-colour branch runs there.
                g.drawImage(Image.createImage(backgroundImagePath), 0, 0, anchor);
            } catch (IOException ex) {
            }
        } else {
            g.setColor(backgroundColor[0], backgroundColor[1], backgroundColor[2]);
            g.fillRect(0, 0, getWidth(), getHeight());
        }
    }

    private void drawBottomArrow(Graphics g) {
        int centerX = getWidth() / 2;
        int bottomY = getHeight() - 3;

        int leftX = centerX - 5;
        int leftY = bottomY - 5;
        int rightX = centerX + 5;
        int rightY = bottomY - 5;

        g.drawLine(leftX, leftY, centerX, bottomY);
        g.drawLine(centerX, bottomY, rightX, rightY);
        g.drawLine(leftX, leftY - 3, centerX, bottomY - 3);
        g.drawLine(centerX, bottomY - 3, rightX, rightY - 3);

        showBottomArrow = true;
    }

    private void drawLines(Graphics g, String[] lines, int[] styles, int[][] colors) {
        // Both flags are recomputed on each paint from what is actually drawn.
        showTopArrow = false;
        showBottomArrow = false;

        for (int i = 0; i < lines.length; i++) {
            // Each line's y is i times its own font height, not a sum of the earlier lines'
            // heights.
            Font lineFont = Font.getFont(Font.FACE_SYSTEM, styles[i], Font.SIZE_SMALL);
            int fontHeight = lineFont.getHeight();
            g.setFont(lineFont);

            // A line that has scrolled above the top, before the margin is added, is not drawn; it
            // draws the top arrow instead.
            if (i * fontHeight + scrollOffset < 0) {
                g.setColor(arrowColor[0], arrowColor[1], arrowColor[2]);
                drawTopArrow(g);
            } else {
                if (i * fontHeight + fontHeight + scrollOffset + margin > getHeight() - margin) {
                    g.setColor(arrowColor[0], arrowColor[1], arrowColor[2]);
                    drawBottomArrow(g);
                    break;
                } else {
                    g.setColor(colors[i][0], colors[i][1], colors[i][2]);
                    g.drawString(lines[i], 1, i * fontHeight + scrollOffset + margin, anchor);
                }
            }
        }
    }

    private void drawTopArrow(Graphics g) {
        int centerX = getWidth() / 2;
        int topY = 3;

        int leftX = centerX - 5;
        int leftY = topY + 5;
        int rightX = centerX + 5;
        int rightY = topY + 5;

        g.drawLine(leftX, leftY, centerX, topY);
        g.drawLine(centerX, topY, rightX, rightY);
        g.drawLine(leftX, leftY + 3, centerX, topY + 3);
        g.drawLine(centerX, topY + 3, rightX, rightY + 3);

        showTopArrow = true;
    }

    /**
     * The offset has no bounds here; only the arrow flags checked by the callers limit it.
     */
    private void shiftScroll(int offset) {
        scrollOffset += offset;
        repaint();
    }

    private void scrollDown() {
        if (showBottomArrow) {
            // Each step is a fifth of the height, so on a 200-pixel canvas one press moves the
            // text 40 pixels.
            shiftScroll(-getHeight() / 5);
        }
    }

    private void scrollUp() {
        if (showTopArrow) {
            shiftScroll(getHeight() / 5);
        }
    }

    private void resetScrollAndShow() {
        scrollOffset = 0;
        repaint();
        // Resetting before super.show makes a reopened canvas start at the first line.
        super.show();
    }

    public void keyPressed(int keycode) {
        switch (getGameAction(keycode)) {
            case Canvas.UP:
                scrollUp();
                break;
            case Canvas.DOWN:
                scrollDown();
                break;
        }
    }

    public void paint(Graphics g) {
        drawBackground(g, null);
        drawLines(g, layout.getLines(), layout.getStyles(), layout.getColors());
    }

    /**
     * Same result as setLineColors, assigned from the last index down: colors[i] still goes to
     * line i. An array longer than the line count is ignored entirely.
     */
    public void setLineColorsBackward(int[][] colors) {
        int linesCount = layout.getLines().length;
        if (colors == null || linesCount < colors.length) {
            return;
        }
        for (int i = colors.length - 1; i >= 0; i--) {
            layout.setColors(i, colors[i]);
        }
    }

    public void setStylesFromEnd(int[] styles) {
        int linesCount = layout.getLines().length;
        if (styles == null || linesCount < styles.length) {
            return;
        }
        for (int i = 0; i < styles.length; i++) {
            layout.setStyle(linesCount - 1 - i, styles[i]);
        }
    }

    public void setLineColors(int[][] colors) {
        int linesCount = layout.getLines().length;
        if (colors == null || linesCount < colors.length) {
            return;
        }
        for (int i = 0; i < colors.length; i++) {
            layout.setColors(i, colors[i]);
        }
    }

    public void setStyles(int[] styles) {
        int linesCount = layout.getLines().length;
        if (styles == null || linesCount < styles.length) {
            return;
        }
        for (int i = 0; i < styles.length; i++) {
            layout.setStyle(i, styles[i]);
        }
    }

    public void setText(String content) {
        // Wrapping uses the canvas width at the time of the call, and every line starts with
        // textColor and the plain font's style.
        layout.setText(content, font, getWidth(), textColor);
    }

    public void show() {
        resetScrollAndShow();
    }

    /**
     * setText rebuilds the per-line arrays and resets styles and colours, so it must come first;
     * end styles are applied last and win on lines both style arrays reach.
     */
    public void setContent(String text, int[][] lineColors, int[] styles, int[] endStyles) {
        setText(text);
        setLineColors(lineColors);
        setStyles(styles);
        setStylesFromEnd(endStyles);
        show();
    }
}
