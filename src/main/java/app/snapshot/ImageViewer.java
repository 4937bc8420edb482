/*
 * Canvas that draws one image centered and lets the up and down keys move through the gallery.
 * When opened from a GalleryList, those keys call moveSelection, which selects the neighbor and
 * calls show again; otherwise the keys do nothing. show replaces the title and image and requests
 * a repaint.
 */
package app.snapshot;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class ImageViewer extends BackCanvas {
	private Image		image		= null;
	private GalleryList	list;

	public ImageViewer(Display display, Displayable previous) {
		super(display, previous);

		// Only a GalleryList parent enables scrolling; otherwise list stays null.
		if(previous instanceof GalleryList) {
			list = (GalleryList) previous;
		}
	}

	public void keyPressed(int keyCode) {
		// Game actions map device-specific key codes to UP and DOWN.
		switch(getGameAction(keyCode)) {
			case UP:
				scroll(-1);
				return;
			case DOWN:
				scroll(1);
		}
	}

	public void paint(Graphics g) {
		drawPreview(g);
	}

	public void show(String title, Image image) {
		setTitle(title);
		this.image = image;
		repaint();
	}

	public Image getImage() {
		return image;
	}

	private void scroll(int direction) {
		if(list != null) {
			list.moveSelection(direction);
		}
	}

	private void drawPreview(Graphics g) {
		// Nothing is drawn until show has supplied an image.
		if(image != null) {
			g.drawImage(image, getWidth() / 2, getHeight() / 2, (Graphics.VCENTER | Graphics.HCENTER));
		}
	}
}
