/*
 * List screen backed by a record store in which each record is a Note, shown as its text with a
 * thumbnail 40 pixels wide. notes holds the Note objects in the same order as the list items, and
 * adds, deletes and reloads change both together so a list index also indexes notes. Open shows
 * the selected image in a shared ImagePreview, which calls moveSelection to step through entries.
 * Delete and Delete All remove records by the id each Note carries, and loading runs on a thread
 * started by reloadNotes.
 */
package app.gallery;

import java.util.Vector;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.rms.RecordEnumeration;
import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;

public class NoteList extends BackList {
    private Command deleteCommand;
    private Command deleteAllCommand;
    private Command openCommand;
    RecordStore store;
    /**
     * Element i is the Note behind list item i; the index-based methods below depend on this.
     */
    Vector notes = new Vector();
    protected ImagePreview preview;

    public NoteList(Display display, Displayable parent, String storeName) {
        super(display, parent);

        openCommand = new Command("Open", Command.SCREEN, 1);
        deleteCommand = new Command("Delete", Command.SCREEN, 1);
        deleteAllCommand = new Command("Delete All", Command.SCREEN, 1);
        // The preview gets this list as its previous screen, which is how it finds the list to
        // scroll and where its Back returns.
        preview = new ImagePreview(display, this);

        // With Open as the select command, choosing an item runs showPreview through
        // commandAction.
        setSelectCommand(openCommand);
        addCommand(openCommand);
        addCommand(deleteCommand);
        addCommand(deleteAllCommand);

        try {
            store = RecordStore.openRecordStore(storeName, true);
            reloadNotes();
        } catch (RecordStoreException ex) {
        }
    }

    private void deleteSelected() {
        int index = getSelectedIndex();
        if (index >= 0) {
            Note note = (Note)notes.elementAt(index);
            try {
                // The id stored inside the Note is used as the record id; for notes added by
                // addNote it matches because it was read from getNextRecordID just before adding.
                store.deleteRecord(note.getId());

                // The list item and the notes entry are removed only after the record delete
                // succeeds, so the two stay in step.
                delete(index);
                notes.removeElementAt(index);
            } catch (RecordStoreException ex) {
            }
        }
    }

    private void deleteAllNotes() {
        // List items are cleared first; a record whose delete fails is skipped, but notes is
        // emptied anyway, so that record shows up again only on the next reload.
        deleteAll();
        int size = notes.size();
        for (int i = 0; i < size; i++) {
            try {
                store.deleteRecord(((Note) notes.elementAt(i)).getId());
            } catch (RecordStoreException ex) {
            }
        }
        notes.removeAllElements();
    }

    private Image getSelectedImage() {
        int index = getSelectedIndex();
        if (index >= 0) {
            return ((Note) notes.elementAt(index)).getImage();
        } else {
            return null;
        }
    }

    private String getSelectedText() {
        int index = getSelectedIndex();
        if (index >= 0) {
            return getString(index);
        } else {
            return null;
        }
    }

    // Scales to the nearest pixel, copying one pixel at a time through a 1x1 clip.
    private Image scaleImage(Image srcImg, int newWidth) {
        Image result;

        if (srcImg == null) {
            return null;
        }
        int srcWidth = srcImg.getWidth();
        int srcHeight = srcImg.getHeight();

        // Height keeps the aspect ratio with integer division and is at least 1: a 160x120 image
        // scaled to width 40 gets 40*120/160 = 30.
        int newHeight = Math.max(1, newWidth * srcHeight / srcWidth);
        Image img = Image.createImage(newWidth, newHeight);
        Graphics g = img.getGraphics();
        for (int y = 0; y < newHeight; y++) {
            // Target pixel (x, y) takes source pixel (x*srcWidth/newWidth, y*srcHeight/newHeight);
            // drawing the whole source shifted by that amount through a 1x1 clip leaves only that
            // pixel. For x = 3 with widths 160 and 40, dx is 12.
            int dy = y * srcHeight / newHeight;
            for (int x = 0; x < newWidth; x++) {
                int dx = x * srcWidth / newWidth;
                g.setClip(x, y, 1, 1);
                g.drawImage(srcImg, x - dx, y - dy, Graphics.TOP | Graphics.LEFT);
            }
        }
        // createImage(Image) returns an immutable copy of the mutable drawing surface.
        result = Image.createImage(img);

        return result;
    }

    private void showPreview() {
        Image image = getSelectedImage();
        if (image != null) {
            preview.showImage(getSelectedText(), image);
            preview.show();
        }
    }

    public void addNote(String text, byte[] data) {
        try {
            // The next record id is read before adding so the Note can carry the id the store will
            // assign to it.
            Note note = new Note(store.getNextRecordID(), text, data);
            byte[] record = note.getData();
            store.addRecord(record, 0, record.length);
            notes.addElement(note);

            // The full image stays in the Note for the preview; only the list item gets the
            // 40-pixel-wide thumbnail.
            append(note.getText(), scaleImage(note.getImage(), 40));
        } catch (RecordStoreException ex) {
        }
    }

    public void closeStore() {
        try {
            store.closeRecordStore();
        } catch (RecordStoreException e) {
        }
    }

    public void commandAction(Command command, Displayable d) {
        // BackList handles Back first; the three own commands are then matched by identity.
        super.commandAction(command, d);
        if (command == openCommand) {
            showPreview();
        }
        else if (command == deleteCommand) {
            deleteSelected();
        }
        else if (command == deleteAllCommand) {
            deleteAllNotes();
        }
    }

    public void moveSelection(int direction) {
        // direction is -1 or +1 from ImagePreview; a move past either end is ignored, and
        // showPreview refreshes the preview already on screen.
        int index = getSelectedIndex() + direction;
        if (0 <= index && index < size()) {
            setSelectedIndex(index, true);
            showPreview();
        }
    }

    public void reloadNotes() {
        // Loading runs on its own thread: it clears items and notes, then appends each record as
        // it is parsed, pausing 10 ms between records. With a null comparator the enumeration
        // order is not defined, so list order need not match insertion order.
        Thread reloader = new Thread() {
            public void run() {
                deleteAll();
                notes.removeAllElements();

                try {
                    RecordEnumeration enumeration = store.enumerateRecords(null, null, false);
                    while (enumeration.hasNextElement()) {
                        Note note = new Note(enumeration.nextRecord());
                        notes.addElement(note);

                        append(note.getText(), scaleImage(note.getImage(), 40));
                        try {
                            Thread.sleep(10);
                        } catch (InterruptedException ex) {
                        }
                    }
                    // Frees the enumeration once every record has been read.
                    enumeration.destroy();
                } catch (RecordStoreException ex) {
                }
            }
        };

        reloader.start();
    }
}
