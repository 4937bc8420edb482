/*
 * Stand-in for javax.microedition.media.Manager: it comes before microemu-midp's Manager, whose
 * createPlayer answers null, so that "capture://video" opens the camera stand-in (CameraPlayer).
 * Only the members the project (and MicroEmulator's own tone player) calls.
 */
package javax.microedition.media;

import java.io.IOException;

import org.microemu.midp.media.audio.PCTone;

public final class Manager {
    private static final PCTone tone = new PCTone();

    public static Player createPlayer(String locator) throws IOException, MediaException {
        if (!"capture://video".equals(locator)) {
            throw new MediaException("No player for " + locator);
        }
        return new CameraPlayer(System.getProperty("camera.frames"));
    }

    public static synchronized void playTone(int note, int duration, int volume) throws MediaException {
        tone.play(note, duration, volume);
    }
}
