/*
 * Stand-in for JSR-135's VideoControl, which no served jar holds (microemu-midp ships only the
 * MIDP 2.0 audio part of javax.microedition.media). Only the members that app.snapshot.VideoCapture
 * and app.gallery.CameraCapture call.
 */
package javax.microedition.media.control;

import javax.microedition.media.Control;
import javax.microedition.media.MediaException;

public interface VideoControl extends Control {
    int USE_DIRECT_VIDEO = 1;

    Object initDisplayMode(int mode, Object arg);

    void setDisplayLocation(int x, int y);

    int getDisplayWidth();

    int getDisplayHeight();

    void setVisible(boolean visible);

    byte[] getSnapshot(String imageType) throws MediaException;
}
