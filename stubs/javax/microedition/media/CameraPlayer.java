/*
 * Stand-in for the phone's camera (a device, which MicroEmulator lacks): the Player that
 * Manager.createPlayer("capture://video") gives, and its VideoControl. The display calls do
 * nothing; each snapshot is the next picture file (name order, starting again after the last)
 * of the folder named by the system property camera.frames, encoded with ImageIO.
 */
package javax.microedition.media;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.util.Arrays;

import javax.imageio.ImageIO;
import javax.microedition.media.control.VideoControl;

class CameraPlayer implements Player, VideoControl {
    private final String folder;
    private int state = UNREALIZED;
    private int next = 0;

    CameraPlayer(String folder) {
        this.folder = folder;
    }

    public byte[] getSnapshot(String imageType) throws MediaException {
        File[] frames = new File(folder).listFiles(File::isFile);
        if (frames == null || frames.length == 0) {
            throw new MediaException("No picture in camera.frames: " + folder);
        }
        Arrays.sort(frames);
        File frame = frames[next++ % frames.length];
        // A null imageType throws NullPointerException here, whereas JSR-135's getSnapshot uses
        // the default format for null.
        String format = imageType.startsWith("encoding=") ? imageType.substring(9) : imageType;
        try {
            BufferedImage picture = ImageIO.read(frame);
            if (picture == null) {
                throw new MediaException("Not a picture: " + frame);
            }
            // JPEG has no alpha channel: draw the picture on an opaque one first
            BufferedImage opaque = new BufferedImage(picture.getWidth(), picture.getHeight(), BufferedImage.TYPE_INT_RGB);
            opaque.createGraphics().drawImage(picture, 0, 0, null);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            if (!ImageIO.write(opaque, format, out)) {
                throw new MediaException("No encoder for " + imageType);
            }
            return out.toByteArray();
        } catch (IOException e) {
            throw new MediaException(e.toString());
        }
    }

    public Control getControl(String controlType) {
        return controlType.endsWith("VideoControl") ? this : null;
    }

    public Control[] getControls() {
        return new Control[] {this};
    }

    public void realize() {
        state = REALIZED;
    }

    public void prefetch() {
        state = PREFETCHED;
    }

    public void start() {
        state = STARTED;
    }

    /**
     * Sets PREFETCHED from any state, even UNREALIZED or CLOSED, and deallocate likewise sets
     * REALIZED. A JSR-135 Player ignores these calls when it is not started or not realized, and
     * it throws IllegalStateException once closed.
     */
    public void stop() {
        state = PREFETCHED;
    }

    public void deallocate() {
        state = REALIZED;
    }

    public void close() {
        state = CLOSED;
    }

    public int getState() {
        return state;
    }

    public long setMediaTime(long now) {
        return TIME_UNKNOWN;
    }

    public long getMediaTime() {
        return TIME_UNKNOWN;
    }

    public long getDuration() {
        return TIME_UNKNOWN;
    }

    public String getContentType() {
        return null;
    }

    public void setLoopCount(int count) {
    }

    public void addPlayerListener(PlayerListener listener) {
    }

    public void removePlayerListener(PlayerListener listener) {
    }

    public Object initDisplayMode(int mode, Object arg) {
        return null;
    }

    public void setDisplayLocation(int x, int y) {
    }

    public int getDisplayWidth() {
        return 0;
    }

    public int getDisplayHeight() {
        return 0;
    }

    public void setVisible(boolean visible) {
    }
}
