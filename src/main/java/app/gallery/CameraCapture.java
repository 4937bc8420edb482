/*
 * Opens the device camera as a video player drawn straight onto a given canvas, centred in it, and
 * returns still images taken from the running viewfinder. All setup happens in the constructor. An
 * IOException or MediaException there is swallowed; when it happens before the video control is
 * obtained, captureSnapshot returns null.
 */
package app.gallery;

import java.io.IOException;

import javax.microedition.lcdui.Canvas;
import javax.microedition.media.Manager;
import javax.microedition.media.MediaException;
import javax.microedition.media.Player;
import javax.microedition.media.control.VideoControl;

public class CameraCapture {
    private Player player;
    private VideoControl videoControl;
    private String imageType;

    public CameraCapture(String imageType, Canvas displayWindow) {
        this.imageType = imageType;
        try {
            player = Manager.createPlayer("capture://video");
            player.realize();
            videoControl = (VideoControl)player.getControl("VideoControl");
            videoControl.initDisplayMode(VideoControl.USE_DIRECT_VIDEO, displayWindow);

            // Centres the video in the canvas: a 176x144 video on a 240x320 canvas is placed at
            // (32, 88).
            videoControl.setDisplayLocation(
                (displayWindow.getWidth() - videoControl.getDisplayWidth()) / 2,
                (displayWindow.getHeight() - videoControl.getDisplayHeight()) / 2);
            videoControl.setVisible(true);
            player.start();
        } catch (IOException ex) {
        } catch (MediaException ex) {
        }
    }

    public byte[] captureSnapshot() {
        byte[] data;
        if (videoControl == null) {
            return null; // the camera could not be opened
        }
        try {
            // imageType goes to getSnapshot unchanged; a MediaException, for example for an
            // encoding the device does not support, gives null.
            data = videoControl.getSnapshot(imageType);
        } catch (MediaException ex) {
            data = null;
        }
        return data;
    }
}
