/*
 * Starts each MIDlet class and walks its three start screens, the trial text, the permission
 * notice and the main screen, checking their text and commands. A further test gives camera.frames
 * a path that is not a folder, so no camera can be opened.
 */
package lorvovel;

import static org.junit.Assert.*;

import java.util.Arrays;

import app.snapshot.TextReader;

import org.junit.Test;

/** The start, from each MIDlet: about (trial) text, permission notice, main screen. */
public class StartTest
{
    @Test
    public void lorvoVelStartsOnTrialText() throws Exception
    {
        startsOnTrialText("lorvovel.LorvoVel", "by Brightfield Labs");
    }

    @Test
    public void lorvoVelMidletStartsOnTrialText() throws Exception
    {
        // Each MIDlet class shows its own maker on the third line.
        startsOnTrialText("lorvovel.LorvoVelMidlet", "by ExampleSoft");
    }

    @Test
    public void startsWithNoCamera() throws Exception
    {
        String frames = System.getProperty("camera.frames");
        System.setProperty("camera.frames", "no camera"); // the stand-in then has no camera
        try
        {
            Phone phone = MainScreenTest.mainScreen("lorvovel.LorvoVelMidlet");
            phone.press("Start");
            // Gives the detector time to run without a camera before Stop is pressed.
            Thread.sleep(1500);
            phone.press("Stop");
            assertTrue(phone.labels().contains("Start"));
        }
        finally
        {
            System.setProperty("camera.frames", frames);
        }
    }

    private void startsOnTrialText(String midlet, String maker) throws Exception
    {
        Phone phone = new Phone(midlet);
        Phone.Screen about = new Phone.Screen(phone.shown(TextReader.class));
        assertEquals(Arrays.asList("LorvoVel", "Trial Version", maker), about.text.subList(0, 3));
        assertEquals(Arrays.asList("OK"), phone.labels());

        phone.press("OK");
        Phone.Screen permission = new Phone.Screen(phone.shown(TextReader.class));
        assertTrue(permission.text.get(0), permission.text.get(0).startsWith("Please ensure that the permission"));

        phone.press("OK");
        MainScreen main = phone.shown(MainScreen.class);
        assertEquals(Arrays.asList("Start", "Photo", "Settings", "About", "Help", "Activate", "Exit"), phone.labels());
        // The detector has already opened a camera by the time the main screen shows.
        assertNotNull(((MotionDetector) Phone.field(main, "detector")).camera);
    }
}
