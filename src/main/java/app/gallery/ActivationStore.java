/*
 * Keeps a single integer in a record store. On first run it stores a pseudo-random code, which
 * activate replaces with a fixed marker value once it receives the key that computeKey derives
 * from that code. encode and decode turn the int into four bytes and back with Data streams.
 * isActivated only compares the held value with the marker, so the activated state lasts across
 * restarts through the record.
 */
package app.gallery;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Calendar;
import java.util.Random;

import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;

public class ActivationStore {
    private final int activatedValue = -7;

    private RecordStore store;
    private int recordId;
    private int code;

    public ActivationStore(String storeName) {
        try {
            store = RecordStore.openRecordStore(storeName, true);
            if (store.getNumRecords() == 0) {
                long time = Calendar.getInstance().getTime().getTime();

                // The seed is the current time in milliseconds modulo 1000000, and nextInt() %
                // 1000000 lies in -999999..999999, so after abs the code is in 0..999999.
                code = Math.abs(new Random(time % 1000000).nextInt() % 1000000);
                byte[] data = encode(code);

                recordId = store.addRecord(data, 0, data.length);
            }
            else if (store.getNumRecords() == 1) {
                recordId = store.enumerateRecords(null, null, false).nextRecordId();
                code = decode(store.getRecord(recordId));
            }
        } catch (RecordStoreException ex) {
            // Any store failure leaves -1 as the code that the form displays.
            code = -1;
        }
    }

    private byte[] encode(int number) {
        try {
            ByteArrayOutputStream output = new ByteArrayOutputStream();
            DataOutputStream dataOutput = new DataOutputStream(output);
            dataOutput.writeInt(number);
            return output.toByteArray();
        } catch (IOException ex) {
            return null;
        }
    }

    private int decode(byte[] bytes) {
        try {
            ByteArrayInputStream byteInput = new ByteArrayInputStream(bytes);
            DataInputStream input = new DataInputStream(byteInput);
            return input.readInt();
        } catch (IOException ex) {
            return -1;
        }
    }

    // Derives the expected activation key from the activation code.
    private int computeKey(int n) {
        return ((17 * n + 90001) / 7) + ((11 * n + 9001) % 19) + 5 * n + 911;
    }
    
    public void activate(int key) {
        // The held code changes before the record write, so if setRecord fails isActivated is
        // still true for this run while the record keeps the old code.
        if (computeKey(code) == key) {
            try {
                code = activatedValue;
                byte[] data = encode(code);
                store.setRecord(recordId, data, 0, data.length);
            } catch (RecordStoreException ex) {
            }
        }
    }

    public void refreshActivation() {
        // The key is derived from the current code, so it always matches; once activated, the key
        // is recomputed from the marker itself and the marker is written again.
        activate(computeKey(code));
    }

    public boolean isActivated() {
        return (code == activatedValue);
    }

    public void closeStore() {
        try {
            store.closeRecordStore();
        } catch (RecordStoreException e) {
        }
    }

    public int getCode() {
        return code;
    }
}
