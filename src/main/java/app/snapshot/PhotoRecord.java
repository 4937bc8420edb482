/*
 * One photo with its id and title, convertible to and from the byte layout stored in the record
 * store: a 4-byte int id, a writeUTF title, then the raw image bytes through to the end. The
 * byte-array constructor parses this layout and the other constructor builds it; both decode the
 * image bytes into an Image.
 */
package app.snapshot;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import javax.microedition.lcdui.Image;

public class PhotoRecord {
	private int		id;
	private String	title				= "";

	// image data
	private Image	image;
	private byte[]	data;

	/**
	 * On a read error the fields keep whatever was read so far, and image may stay null.
	 */
	public PhotoRecord(byte[] data) {
		this.data = data;
		try {
			DataInputStream dataIn = new DataInputStream(new ByteArrayInputStream(data));
			id = dataIn.readInt();
			title = dataIn.readUTF();

			// For a byte-array stream, available() is exactly the number of bytes left, which here
			// is the image length.
			int length = dataIn.available();
			byte[] imageData = new byte[length];
			dataIn.read(imageData);

			image = Image.createImage(imageData, 0, imageData.length);
		} catch (IOException e) {
		}
	}

	public PhotoRecord(int id, String title, byte[] imageData) {
		this.id = id;
		this.title = title;
		// The image is decoded here, while the raw bytes, not the Image, go into the stored data.
		image = Image.createImage(imageData, 0, imageData.length);

		try {
			ByteArrayOutputStream byteOut = new ByteArrayOutputStream();
			DataOutputStream dataOut = new DataOutputStream(byteOut);
			dataOut.writeInt(id);
			dataOut.writeUTF(title);
			// Bytes are copied unchanged, so the layout matches what the reading constructor
			// expects.
			dataOut.write(imageData);

			this.data = byteOut.toByteArray();
		} catch (IOException e) {
		}
	}

	public int getId() {
		return id;
	}

	public String getTitle() {
		return title;
	}

	public Image getImage() {
		return image;
	}

	public byte[] getData() {
		return data;
	}
}
