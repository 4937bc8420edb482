/*
 * Holds one gallery entry, made of an id, a caption and an image, together with its serialised
 * form for a record store. One constructor builds the record bytes from the parts and the other
 * parses them back. Both use the same layout: an int, a modified-UTF string, then the raw image
 * bytes up to the end.
 */
package app.gallery;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import javax.microedition.lcdui.Image;

public class Note {
    private byte[] data;
    private int id;
    private String text = "";
    private Image image;

    // Record layout: int id, UTF text, raw image bytes.
    public Note(int id, String text, byte[] data) {
        this.id = id;
        this.text = text;

        // The image is decoded first and outside the try, so bytes that are not an image make
        // createImage throw before any record bytes are built.
        this.image = Image.createImage(data, 0, data.length);
        try {
            ByteArrayOutputStream output = new ByteArrayOutputStream();
            DataOutputStream dataOutput = new DataOutputStream(output);
            dataOutput.writeInt(id);
            dataOutput.writeUTF(text);
            dataOutput.write(data);
            this.data = output.toByteArray();
        } catch (IOException ex) {
        }
    }

    public Note(byte[] data) {
        this.data = data;

        try {
            DataInputStream input = new DataInputStream(new ByteArrayInputStream(data));
            id = input.readInt();
            text = input.readUTF();
            // Every byte left after the text is taken as the image, because the layout stores no
            // length for it.
            byte[] imageData = new byte[input.available()];
            input.read(imageData);
            image = Image.createImage(imageData, 0, imageData.length);
        } catch (IOException ex) {
        }
    }
    
    public byte[] getData() {
        return data;
    }
    
    public String getText() {
        return text;
    }
    
    public int getId() {
        return id;
    }
    
    public Image getImage() {
        return image;
    }
}
