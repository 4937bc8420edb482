/*
 * Tests GalleryList and its ImageViewer directly on the record store named photos. Photos are
 * added, shown as thumbnails, browsed with the up and down keys, and deleted one by one or all at
 * once, and each change is checked against a new list reloaded from the same store. The second
 * test swaps in a record store manager that reports no free space and checks that a photo which
 * cannot be stored never appears.
 */
package lorvovel;

import static org.junit.Assert.*;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.util.Arrays;
import java.util.HashSet;

import javax.imageio.ImageIO;
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;

import app.snapshot.GalleryList;
import app.snapshot.ImageViewer;

import org.junit.Test;
import org.microemu.MIDletBridge;
import org.microemu.app.Common;
import org.microemu.util.MemoryRecordStoreManager;
import org.microemu.util.RecordStoreImpl;

/** Photo, once activated, through the photo list's own class: thumbnails, viewer, delete, record store. */
public class PhotoListTest
{
    /**
     * Builds a JPEG 40 pixels high whose width identifies the photo, since the tests tell photos
     * apart by width.
     */
    private static byte[] jpeg(int width, int rgb) throws Exception
    {
        BufferedImage picture = new BufferedImage(width, 40, BufferedImage.TYPE_INT_RGB);
        picture.getGraphics().setColor(new java.awt.Color(rgb));
        picture.getGraphics().fillRect(0, 0, width, 40);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(picture, "jpeg", out);
        return out.toByteArray();
    }

    private static GalleryList reopen(Display display, String store) throws Exception
    {
        GalleryList list = new GalleryList(display, null, store);
        // The fixed one-second sleep has to cover the background load before the list is used.
        Thread.sleep(1000); // the records load in a thread of their own
        return list;
    }

    @Test
    public void photosAreShownDeletedAndKept() throws Exception
    {
        Phone phone = MainScreenTest.mainScreen("lorvovel.LorvoVel");
        Display display = Display.getDisplay(phone.midlet);
        GalleryList list = reopen(display, "photos"); // its load is over before a photo comes, as in the program
        list.addPhoto("17/12/26 9:1", jpeg(60, 0xFF0000));
        list.addPhoto("17/12/26 9:2", jpeg(80, 0x00FF00));
        list.addPhoto("17/12/26 9:3", jpeg(100, 0x0000FF));
        assertEquals(3, list.size());
        assertEquals("17/12/26 9:1", list.getString(0));
        // The thumbnail is a quarter of the screen width, not the 60 pixels of the photo itself.
        assertEquals(display.getCurrent().getWidth() / 4, list.getImage(0).getWidth());

        list.showSelf();
        phone.settle();
        phone.press("Open");
        ImageViewer viewer = phone.shown(ImageViewer.class);
        assertEquals("17/12/26 9:1", viewer.getTitle());
        // The viewer holds the full-size picture, 60 pixels wide, not the thumbnail.
        assertEquals(60, viewer.getImage().getWidth());
        // The painted image is that same Image object.
        assertEquals(viewer.getImage(), new Phone.Screen(viewer).images.get(0));
        phone.key(Canvas.UP); // at the first photo: stays
        assertEquals("17/12/26 9:1", viewer.getTitle());
        phone.key(Canvas.DOWN);
        phone.key(Canvas.DOWN);
        assertEquals("17/12/26 9:3", viewer.getTitle());
        assertEquals(100, viewer.getImage().getWidth());
        phone.key(Canvas.DOWN); // at the last photo: stays
        phone.key(Canvas.UP);
        assertEquals("17/12/26 9:2", viewer.getTitle());

        phone.press("Back");
        assertSame(list, phone.current());
        phone.press("Delete"); // the one selected: 9:2
        assertEquals(2, list.size());
        // After the middle photo is deleted, 9:3 moves up to index 1.
        assertEquals("17/12/26 9:3", list.getString(1));

        GalleryList again = reopen(display, "photos");
        assertEquals(2, again.size());
        // Compared as sets, since the order of records after a reload is not asserted.
        assertEquals(new HashSet<String>(Arrays.asList("17/12/26 9:1", "17/12/26 9:3")),
                new HashSet<String>(Arrays.asList(again.getString(0), again.getString(1))));
        // Thumbnails are rebuilt from the stored JPEG at a quarter of the screen width.
        assertEquals(display.getCurrent().getWidth() / 4, again.getImage(1).getWidth());

        phone.press("Delete All");
        assertEquals(0, list.size());
        // Delete All empties the record store as well as the list.
        assertEquals(0, reopen(display, "photos").size());
    }

    @Test
    public void aPhotoThatCannotBeStoredIsNotShown() throws Exception
    {
        Phone phone = MainScreenTest.mainScreen("lorvovel.LorvoVel");
        ((Common) MIDletBridge.getMicroEmulator()).setRecordStoreManager(new MemoryRecordStoreManager()
        {
            public int getSizeAvailable(RecordStoreImpl store)
            {
                return 0; // the phone's storage is full
            }
        });
        // The manager set above reports zero bytes free for every store, so writing the photo's
        // record fails.
        GalleryList list = reopen(Display.getDisplay(phone.midlet), "full");
        list.addPhoto("17/12/26 9:1", jpeg(60, 0xFF0000));
        // A photo whose record could not be written must not be added to the list.
        assertEquals(0, list.size());
    }
}
