/*
 * Exercises MotionDetector directly, outside the main screen's commands. Each test writes frames,
 * builds a detector on the current main screen and starts it with a threshold and a Capture Photo
 * flag, then counts the photos that reach a GalleryList. start is called repeatedly on one
 * detector with new arguments, and stop ends its run.
 */
package lorvovel;

import static org.junit.Assert.*;

import java.io.File;
import java.util.Arrays;

import javax.microedition.lcdui.Display;

import app.snapshot.DateStamp;
import app.snapshot.GalleryList;

import org.junit.Test;

/** The detection's capture rule, through the detector's own class: a photo only above the threshold, with Capture Photo on. */
public class MotionDetectorTest
{
    /**
     * camera.frames is set before construction so that this detector's camera reads the new
     * folder.
     */
    private static MotionDetector detector(Phone phone, GalleryList photos, boolean... noisy) throws Exception
    {
        System.setProperty("camera.frames", MainScreenTest.frames(noisy).getPath());
        return new MotionDetector(Display.getDisplay(phone.midlet), (MainScreen) phone.current(), photos, "encoding=jpeg", 1);
    }

    @Test
    public void capturesOnlyAboveTheThreshold() throws Exception
    {
        Phone phone = MainScreenTest.mainScreen("lorvovel.LorvoVel");
        GalleryList photos = new GalleryList(Display.getDisplay(phone.midlet), null, "captures");

        MotionDetector changing = detector(phone, photos, false, true);
        changing.start(0, 1000000, true); // under the threshold
        Thread.sleep(3000);
        changing.start(0, 0, false); // above it, Capture Photo off
        Thread.sleep(3000);
        // Neither run, under the threshold or with capture off, added a photo.
        assertEquals(0, photos.size());

        String before = new DateStamp().getStamp();
        changing.start(0, 0, true);
        for (int i = 0; i < 40 && photos.size() == 0; i++) Thread.sleep(100);
        changing.stop();
        assertTrue(photos.size() > 0);
        // The title must be the date stamp from either before or after the capture, which allows
        // the stamp to change once while the photo is taken.
        assertTrue(photos.getString(0), Arrays.asList(before, new DateStamp().getStamp()).contains(photos.getString(0)));
        assertNotNull(photos.getImage(0));

        int taken = photos.size();
        // Two plain frames give a change of 0, which is not above a threshold of 0, so no photo
        // may be added.
        MotionDetector still = detector(phone, photos, false, false); // the same picture: at the threshold
        still.start(0, 0, true);
        Thread.sleep(3000);
        still.stop();
        assertEquals(taken, photos.size());
    }

    @Test
    public void goesOnAfterASnapshotFails() throws Exception
    {
        Phone phone = MainScreenTest.mainScreen("lorvovel.LorvoVel");
        File camera = MainScreenTest.frames(); // no picture yet: each snapshot fails
        System.setProperty("camera.frames", camera.getPath());
        MotionDetector detector = new MotionDetector(Display.getDisplay(phone.midlet), (MainScreen) phone.current(), null, "encoding=jpeg", 1);
        detector.start(0, 0, false);
        Thread.sleep(1500);
        // Moves a plain frame into the empty camera folder; the camera lists the folder on every
        // snapshot, so later snapshots succeed.
        for (File frame : MainScreenTest.frames(false).listFiles()) assertTrue(frame.renameTo(new File(camera, frame.getName())));
        for (int i = 0; i < 40 && detector.lastSize == 0; i++) Thread.sleep(100);
        detector.stop();
        assertNotEquals("no snapshot after the failed one", 0, detector.lastSize);
    }
}
