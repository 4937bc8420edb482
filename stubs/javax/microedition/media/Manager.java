/*
 * Stand-in for javax.microedition.media.Manager: it comes before microemu-midp's Manager, whose
 * createPlayer answers null, so that "capture://video" opens the camera stand-in (CameraPlayer);
 * where the system property camera.frames names no folder, the phone has no camera.
 * Only the members the project (and MicroEmulator's own tone player) calls.
 */
package javax.microedition.media;

import java.io.File;
import java.io.IOException;

import org.microemu.midp.media.audio.PCTone;

public final class Manager {
    private static final PCTone tone = new PCTone();

    public static Player createPlayer(String locator) throws IOException, MediaException {
        String folder = System.getProperty("camera.frames");
        if (!"capture://video".equals(locator) || folder == null || !new File(folder).isDirectory()) {
            throw new MediaException("No player for " + locator);
        }
        return new CameraPlayer(folder);
    }

    public static synchronized void playTone(int note, int duration, int volume) throws MediaException {
        tone.play(note, duration, volume);
    }
}
