/*
 * Opens the device camera through MMAPI and shows its live video directly on the given canvas,
 * centered; snapshot then captures a still in the requested encoding. The player is realized, its
 * VideoControl attached to the canvas, and only then started. If setup fails, videoControl may
 * remain null and snapshot returns null.
 */
package app.snapshot;

import java.io.IOException;

import javax.microedition.lcdui.Canvas;
import javax.microedition.media.Manager;
import javax.microedition.media.MediaException;
import javax.microedition.media.Player;
import javax.microedition.media.control.VideoControl;

public class VideoCapture {
	// media
	private Player			player;
	private VideoControl	videoControl;
	/**
	 * Encoding string passed unchanged to getSnapshot.
	 */
	private String			imageType;

	public VideoCapture(String imageType, Canvas canvas) {
		this.imageType = imageType;

		try {
			player = Manager.createPlayer("capture://video");
			player.realize();
			// The control is requested after realize, since a player's controls are available only
			// once it is realized.
			videoControl = (VideoControl) player.getControl("VideoControl");
			videoControl.initDisplayMode(VideoControl.USE_DIRECT_VIDEO, canvas);
			// Centers the video; a canvas 240 wide with video 160 wide gives x = 40.
			videoControl.setDisplayLocation((canvas.getWidth() - videoControl.getDisplayWidth()) / 2, (canvas.getHeight() - videoControl.getDisplayHeight()) / 2);
			videoControl.setVisible(true);

			player.start();
		} catch (IOException e) {
		} catch (MediaException e) {
		}
	}

	public byte[] snapshot() {
		if(videoControl == null) {
			return null; // the camera could not be opened
		}

		try {
			// A capture failure also ends in null below.
			return videoControl.getSnapshot(imageType);
		} catch (MediaException e) {
		}

		return null;
	}
}
