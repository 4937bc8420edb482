/*
 * Photo gallery kept in a record store and shown as a list of titles with thumbnails. The records
 * Vector runs parallel to the list items, so index i in the list and in records must name the same
 * photo; loading, adding and deleting change both together. Opening an item passes its full image
 * to the ImageViewer created here, which calls back into moveSelection to step to neighbors.
 * loadRecords fills the list on a background thread, while commands and addPhoto run on the
 * caller's thread.
 */
package app.snapshot;

import java.util.Vector;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.rms.RecordEnumeration;
import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;

public class GalleryList extends BackList {
	/**
	 * Opened in the constructor and released by closeStore.
	 */
	RecordStore	recordStore;
	/**
	 * PhotoRecord objects in list order; each index must match the list item at the same index.
	 */
	Vector		records				= new Vector();

	// commands
	private Command	openCommand			= new Command("Open", Command.SCREEN, 1);
	private Command	deleteCommand		= new Command("Delete", Command.SCREEN, 1);
	private Command	deleteAllCommand		= new Command("Delete All", Command.SCREEN, 1);

	protected ImageViewer	viewer;

	public GalleryList(Display display, Displayable previous, String storeName) {
		super(display, previous);

		viewer = new ImageViewer(display, this);

		// Makes Open both the item-selection action and a menu command.
		setSelectCommand(openCommand);

		addCommand(openCommand);
		addCommand(deleteCommand);
		addCommand(deleteAllCommand);

		try {
			recordStore = RecordStore.openRecordStore(storeName, true);
			loadRecords();
		} catch (RecordStoreException e) {
		}
	}

	public void commandAction(Command command, Displayable displayable) {
		// BackList handles Back first; the gallery commands are checked afterwards.
		super.commandAction(command, displayable);

		if(command == openCommand) {
			showSelected();
		} else if(command == deleteCommand) {
			deleteSelected();
		} else if(command == deleteAllCommand) {
			deleteAllRecords();
		}
	}

	public void loadRecords() {
		// Decoding and scaling run off the caller's thread. The list and Vector are cleared first
		// and then refilled one item at a time, in whatever order the store's enumeration yields.
		new Thread() {
			public void run() {
				deleteAll();
				records.removeAllElements();

				try {
					RecordEnumeration enumeration = recordStore.enumerateRecords(null, null, false);

					while(enumeration.hasNextElement()) {
						PhotoRecord record = new PhotoRecord(enumeration.nextRecord());
						records.addElement(record);

						// Thumbnails are square and a quarter of the viewer's width on each side;
						// for example, a width of 240 gives 60x60.
						Image scaledImage = scaleImage(record.getImage(), viewer.getWidth() / 4, viewer.getWidth() / 4);
						append(record.getTitle(), scaledImage);

						try {
							// Short pause between items while loading.
							Thread.sleep(10);
						} catch (InterruptedException e) {
						}
					}
					enumeration.destroy();
				} catch (RecordStoreException e) {
				}
			}
		}.start();
	}

	public void addPhoto(String title, byte[] bytes) {
		try {
			// getNextRecordID gives the id that addRecord will assign, so the id stored inside the
			// record matches the real record id that deleteSelected later uses.
			PhotoRecord record = new PhotoRecord(recordStore.getNextRecordID(), title, bytes);
			byte[] recordData = record.getData();
			recordStore.addRecord(recordData, 0, recordData.length);

			records.addElement(record);

			Image scaledImage = scaleImage(record.getImage(), viewer.getWidth() / 4, viewer.getWidth() / 4);
			append(record.getTitle(), scaledImage);
		} catch (RecordStoreException e) {
		}
	}

	/**
	 * direction is -1 or +1 from ImageViewer. A move outside the list is ignored, so stepping
	 * stops at the first and last photo; for example, at index 0 a direction of -1 gives -1 and
	 * nothing happens.
	 */
	public void moveSelection(int direction) {
		int currentIndex = getSelectedIndex();
		int newIndex = currentIndex + direction;

		if(newIndex >= 0 && newIndex < size()) {
			setSelectedIndex(newIndex, true);
			showSelected();
		}
	}

	public void closeStore() {
		try {
			recordStore.closeRecordStore();
		} catch (RecordStoreException e) {
		}
	}

	private String selectedTitle() {
		// -1 when nothing is selected, such as in an empty list.
		int index = getSelectedIndex();
		if(index >= 0) {
			return (getString(index));
		}
		return null;
	}

	private Image selectedImage() {
		int index = getSelectedIndex();
		if(index >= 0) {
			return ((PhotoRecord) records.elementAt(index)).getImage();
		}
		return null;
	}

	private void deleteSelected() {
		int index = getSelectedIndex();
		if(index >= 0) {
			// The stored record is deleted first; the list item and Vector entry are removed only
			// if that succeeds, which keeps all three in step.
			PhotoRecord record = (PhotoRecord) records.elementAt(index);

			try {
				recordStore.deleteRecord(record.getId());

				delete(index);
				records.removeElementAt(index);
			} catch (RecordStoreException e) {
			}
		}
	}

	/**
	 * Deletes each stored photo by its id; a failed deletion is skipped and the next one is tried.
	 */
	private void deleteAllRecords() {
		deleteAll();
		int count = records.size();
		for(int i = 0; i < count; i++) {
			try {
				recordStore.deleteRecord(((PhotoRecord) records.elementAt(i)).getId());
			} catch (RecordStoreException e) {
			}
		}

		records.removeAllElements();
	}

	/**
	 * Nearest-neighbor scaling in two passes using 16.16 fixed point. The first pass copies one
	 * source column per target column into temp, and the second copies one row of temp per target
	 * row into target. bias starts at half a step so each sample is taken from the middle of its
	 * span.
	 */
	final Image scaleImage(Image sourceImage, int targetWidth, int targetHeight) {
		if(sourceImage == null) {
			return null;
		}
		int sourceWidth = sourceImage.getWidth();
		int sourceHeight = sourceImage.getHeight();
		int bias;

		Image temp = Image.createImage(sourceWidth, sourceHeight);
		Graphics g = temp.getGraphics();

		// Source columns per target column in 16.16 form; for example, 240 to 60 gives 4<<16, so
		// with bias starting at 2<<16 the source columns sampled are 2, 6, 10 and so on.
		int incH = (sourceWidth << 16) / targetWidth;
		bias = incH / 2;
		for(int i = 0; i < targetWidth; i++) {
			g.setClip(i, 0, 1, sourceHeight);
			// Drawing the image shifted left by the sampled column under a one-pixel clip puts
			// that source column at column i.
			g.drawImage(sourceImage, i - (bias >> 16), 0, (Graphics.LEFT | Graphics.TOP));

			bias += incH;
		}

		Image target = Image.createImage(targetWidth, targetHeight);
		g = target.getGraphics();
		// Same stepping as the column pass, applied to rows of the intermediate image.
		int incY = (sourceHeight << 16) / targetHeight;
		bias = incY / 2;
		for(int i = 0; i < targetHeight; i++) {
			g.setClip(0, i, targetWidth, 1);
			g.drawImage(temp, 0, i - (bias >> 16), (Graphics.LEFT | Graphics.TOP));

			bias += incY;
		}

		return target;
	}

	/**
	 * Does nothing when there is no selection or when the record's image failed to decode.
	 */
	private void showSelected() {
		Image highResImage = selectedImage();
		if(highResImage != null) {
			viewer.show(selectedTitle(), highResImage);
			viewer.showSelf();
		}
	}
}
