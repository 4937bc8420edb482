/*
 * Full-screen canvas that draws one image centred and, when opened from a NoteList, lets Up and
 * Down step through that list's entries. Each step calls the list's moveSelection, which selects
 * the neighbouring item and calls showImage here again, so the title and picture follow the list
 * selection.
 */
package app.gallery;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class ImagePreview extends BackCanvas {
    private Image image = null;
    private NoteList owner;

    public ImagePreview(Display display, Displayable previous) {
        super(display, previous);

        // Any other previous screen leaves owner null, and the arrow keys then do nothing.
        if (previous instanceof NoteList) {
            owner = (NoteList) previous;
        }
    }

    private void drawPreview(Graphics g) {
        if (image != null) {
            g.drawImage(
                image,
                getWidth() / 2,
                getHeight() / 2,
                Graphics.HCENTER | Graphics.VCENTER);
        }
    }
    
    private void scroll(int direction) {
        if (owner != null) {
            owner.moveSelection(direction);
        }
    }
    
    public Image getImage() {
        return image;
    }
    
    public void keyPressed(int keycode) {
        // Game actions are used so that both arrow keys and their keypad equivalents map to UP and
        // DOWN.
        switch (getGameAction(keycode)) {
            case Canvas.UP:
                scroll(-1);
                break;
            case Canvas.DOWN:
                scroll(1);
                break;
        }
    }

    public void paint(Graphics g) {
        drawPreview(g);
    }

    public void showImage(String title, Image image) {
        setTitle(title);
        this.image = image;
        repaint();
    }
}
