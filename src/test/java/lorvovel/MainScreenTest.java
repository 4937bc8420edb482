/*
 * Checks each command of the main screen in a MIDlet that is not activated, driving both MIDlet
 * classes through the Phone harness. Every test reaches the main screen with mainScreen, presses
 * commands by label and then inspects the screen shown, an alert, a record store or the detector's
 * fields. Camera pictures come from PNG files that frames writes to a fresh temporary folder,
 * whose path goes into the system property camera.frames before the detector needs it. That
 * property and the emulator's current MIDlet are shared by the whole process, so a test that needs
 * camera pictures sets the property itself.
 */
package lorvovel;

import static org.junit.Assert.*;

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import javax.imageio.ImageIO;
import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.StringItem;
import javax.microedition.lcdui.TextField;
import javax.microedition.rms.RecordStore;

import app.gallery.ActivationForm;
import app.gallery.ActivationStore;
import app.snapshot.TextReader;

import org.junit.Test;
import org.microemu.MIDletBridge;
import org.microemu.util.ExtendedRecordListener;

/** The main screen's commands from a MIDlet started in MicroEmulator, not activated. */
public class MainScreenTest
{
    /** Starts a MIDlet and leaves its first two screens with OK, as the user does. */
    static Phone mainScreen(String midlet) throws Exception
    {
        // Starts the MIDlet headless with in-memory record stores and waits until its first screen
        // has been handled.
        Phone phone = new Phone(midlet);
        // The first OK leaves the trial text and the second leaves the permission notice; both
        // screens offer only OK.
        phone.press("OK");
        phone.press("OK");
        // Serves as an assertion: shown casts, so any other screen fails with a
        // ClassCastException.
        phone.shown(MainScreen.class);
        return phone;
    }

    /** A folder of pictures for the camera stand-in: one plain, one of noise, as many as asked. */
    static File frames(boolean... noisy) throws Exception
    {
        File folder = Files.createTempDirectory("frames").toFile();
        // Seed 1 makes the noise the same on every run, so the detector sees the same sequence of
        // pictures each time.
        Random random = new Random(1);
        for (int i = 0; i < noisy.length; i++)
        {
            BufferedImage picture = new BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB);
            for (int x = 0; x < 64; x++)
                for (int y = 0; y < 48; y++)
                    picture.setRGB(x, y, noisy[i] ? random.nextInt() : 0x808080);
            // Files are named frame0, frame1 and so on; with no arguments the folder stays empty.
            ImageIO.write(picture, "png", new File(folder, "frame" + i + ".png"));
        }
        return folder;
    }

    @Test
    public void startSeesTheChangeAndStopHalts() throws Exception
    {
        // The frames are plain then noisy, repeated, so consecutive snapshots alternate between
        // two different pictures.
        System.setProperty("camera.frames", frames(false, true).getPath());
        Phone phone = mainScreen("lorvovel.LorvoVelMidlet");
        // Reads the private field by reflection, giving the same detector object that the main
        // screen starts and stops.
        MotionDetector detector = (MotionDetector) Phone.field(phone.current(), "detector");

        phone.press("Start");
        assertTrue(phone.labels().contains("Stop"));
        assertFalse(phone.labels().contains("Start"));
        // Polls up to 40 times at 100 ms, 4 seconds in all, for the first nonzero lastSize, then
        // another 4 seconds for a different value, which only a change between frames gives.
        for (int i = 0; i < 40 && detector.lastSize == 0; i++) Thread.sleep(100);
        int first = detector.lastSize;
        for (int i = 0; i < 40 && detector.lastSize == first; i++) Thread.sleep(100);
        assertNotEquals("the detector saw no change", first, detector.lastSize);

        phone.press("Stop");
        assertTrue(phone.labels().contains("Start"));
        assertFalse(phone.labels().contains("Stop"));
        // Checked at once: press settles the event queue, so Stop must already have cleared
        // running by then.
        assertFalse(detector.running);
    }

    @Test
    public void photoIsNotInTheTrial() throws Exception
    {
        Phone phone = mainScreen("lorvovel.LorvoVel");
        phone.press("Photo");
        assertEquals("Not Available in Trial Version", phone.shown(Alert.class).getString());
    }

    @Test
    public void settingsAreNotInTheTrial() throws Exception
    {
        Phone phone = mainScreen("lorvovel.LorvoVelMidlet");
        phone.press("Settings");
        assertEquals("Not Available in Trial Version", phone.shown(Alert.class).getString());
    }

    @Test
    public void aboutIsStyledAndScrolls() throws Exception
    {
        Phone phone = mainScreen("lorvovel.LorvoVel");
        phone.press("About");
        TextReader viewer = phone.shown(TextReader.class);
        Phone.Screen top = new Phone.Screen(viewer);
        assertEquals("LorvoVel", top.text.get(0));
        // The first two strings are drawn red and green, as 0xRRGGBB values recorded by setColor.
        assertEquals(0xFF0000, (int) top.colors.get(0));
        assertEquals(0x00FF00, (int) top.colors.get(1));
        int[] styles = {Font.STYLE_BOLD, Font.STYLE_BOLD, Font.STYLE_PLAIN, Font.STYLE_UNDERLINED, Font.STYLE_PLAIN};
        // The drawn string is the failure message, so a wrong style names the line it belongs to.
        for (int i = 0; i < styles.length; i++) assertEquals(top.text.get(i), styles[i], (int) top.styles.get(i));
        // The last line of the text must lie below the first screen, or scrolling would not be
        // tested.
        assertFalse(top.text.contains("developer@brightfield.example"));

        Phone.Screen bottom = scroll(phone, viewer, Canvas.DOWN);
        int last = bottom.text.size() - 1;
        assertEquals("developer@brightfield.example", bottom.text.get(last));
        assertEquals(Font.STYLE_UNDERLINED, (int) bottom.styles.get(last));
        // At the bottom, the title has scrolled out of view.
        assertFalse(bottom.text.contains("LorvoVel"));

        // Scrolling back up must give exactly the first screen's strings again.
        assertEquals(top.text, scroll(phone, viewer, Canvas.UP).text);
        phone.press("OK");
        phone.shown(MainScreen.class);
    }

    /** Presses the key until the screen stops moving; each paint tells the viewer where its arrows are. */
    private static Phone.Screen scroll(Phone phone, TextReader viewer, int key) throws Exception
    {
        // An empty list differs from any painted text, so the loop makes at least one key press
        // unless the viewer draws nothing.
        List<String> before = new ArrayList<String>();
        Phone.Screen screen = new Phone.Screen(viewer);
        // Stops after at most 30 presses, or as soon as a press leaves the drawn strings
        // unchanged, meaning the end has been reached.
        for (int i = 0; i < 30 && !screen.text.equals(before); i++)
        {
            before = screen.text;
            phone.key(key);
            screen = new Phone.Screen(viewer);
        }
        return screen;
    }

    @Test
    public void helpShowsTheHelpText() throws Exception
    {
        Phone phone = mainScreen("lorvovel.LorvoVelMidlet");
        phone.press("Help");
        Phone.Screen help = new Phone.Screen(phone.shown(TextReader.class));
        assertTrue(help.text.get(0), help.text.get(0).startsWith("To start motion detection"));
        phone.press("OK");
        phone.shown(MainScreen.class);
    }

    @Test
    public void activateRefusesEmptyAndWrongKeys() throws Exception
    {
        Phone phone = mainScreen("lorvovel.LorvoVel");
        phone.press("Activate");
        ActivationForm form = phone.shown(ActivationForm.class);
        assertEquals("Activation Code", form.get(0).getLabel());
        // The code shown consists of one or more digits only.
        assertTrue(((StringItem) form.get(0)).getText().matches("\\d+"));
        TextField key = (TextField) form.get(1);
        StringItem status = (StringItem) form.get(2);

        // An empty key and a one-digit key are both refused with the same status text.
        key.setString("");
        phone.press("Activate");
        assertEquals("Invalid Key", status.getText());
        key.setString("1");
        phone.press("Activate");
        assertEquals("Invalid Key", status.getText());
        // A new ActivationStore on the same record store name reads what the form saved.
        ActivationStore stored = new ActivationStore("LorvoVel_key"); // as the next start reads it
        assertEquals(((StringItem) form.get(0)).getText(), String.valueOf(stored.getCode()));
        assertFalse(stored.isActivated());

        // Back returns to the main screen, which still offers Activate because no key was
        // accepted.
        phone.press("Back");
        assertTrue(phone.labels().contains("Activate"));
    }

    @Test
    public void exitClosesTheStoresAndEnds() throws Exception
    {
        Phone phone = mainScreen("lorvovel.LorvoVelMidlet");
        final List<String> closed = new ArrayList<String>();
        // Records the name of each record store closed from here on; the record-level callbacks
        // are left empty.
        MIDletBridge.getRecordStoreManager().setRecordListener(new ExtendedRecordListener()
        {
            public void recordStoreEvent(int type, long timestamp, String name)
            {
                if (type == RECORDSTORE_CLOSE) closed.add(name);
            }

            public void recordEvent(int type, long timestamp, RecordStore store, int id)
            {
            }

            public void recordAdded(RecordStore store, int id)
            {
            }

            public void recordChanged(RecordStore store, int id)
            {
            }

            public void recordDeleted(RecordStore store, int id)
            {
            }
        });
        phone.press("Exit");
        // The list's text is the failure message, showing which stores did close.
        assertTrue(closed.toString(), closed.contains("LorvoVel_key") && closed.contains("LorvoVel_photo"));
        // After Exit, the emulator no longer reports this MIDlet as current.
        assertNotSame(phone.midlet, MIDletBridge.getCurrentMIDlet());
    }
}
