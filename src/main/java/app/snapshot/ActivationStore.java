/*
 * Keeps a single int in a record store as the activation code and switches it to a fixed marker
 * once a matching key is applied. The constructor either creates the record on first run or reads
 * the existing one, and applyKey later rewrites that same record by recordId. isActivated compares
 * the value with the marker, so the state carries across restarts through the stored record. close
 * releases the store.
 */
package app.snapshot;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Calendar;
import java.util.Date;
import java.util.Random;

import javax.microedition.rms.RecordEnumeration;
import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;

public class ActivationStore {
	private RecordStore	store;
	/**
	 * Id of the single record holding the value; only the constructor sets it.
	 */
	private int			recordId;

	private int			value;
	/**
	 * Marker written once a key is accepted; isActivated tests against it.
	 */
	private int			defaultValue		= -7;

	public ActivationStore(String name) {
		try {
			store = RecordStore.openRecordStore(name, true);

			// A new, empty store gets one fresh record; a store with exactly one record has its id
			// and value read back. Any other record count leaves value 0 and recordId 0.
			if(store.getNumRecords() == 0) {
				Calendar calendar = Calendar.getInstance();
				Date date = calendar.getTime();
				long time = date.getTime();
				long seed = time % 1;

				Random random = new Random(seed);
				int rand = random.nextInt();
				rand = Math.abs(rand % 1);

				value = rand;
				byte[] data = encode(value);
				recordId = store.addRecord(data, 0, data.length);

			} else if(store.getNumRecords() == 1) {
				RecordEnumeration renum = store.enumerateRecords(null, null, false);
				recordId = renum.nextRecordId();
				value = decode(store.getRecord(recordId));
			}
		} catch (RecordStoreException e) {
			// -1 signals that the store could not be opened or read.
			value = -1;
		}
	}

	public int getValue() {
		return value;
	}

	public boolean isActivated() {
		return (value == defaultValue);
	}

	public void activate() {
		applyKey(hash(value));
	}

	/**
	 * The key is accepted only if it equals hash(value). Once accepted, value becomes the marker,
	 * so a later call compares against the marker's hash instead.
	 */
	public void applyKey(int key) {
		if(hash(value) == key) {
			try {
				value = defaultValue;
				byte[] data = encode(value);
				store.setRecord(recordId, data, 0, data.length);
			} catch (RecordStoreException e) {
			}
		}
	}

	public void close() {
		try {
			store.closeRecordStore();
		} catch (RecordStoreException e) {
		}
	}

	/**
	 * Writes the int as four big-endian bytes through DataOutputStream; decode reads them back the
	 * same way.
	 */
	private byte[] encode(int value) {
		try {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			DataOutputStream dataOut = new DataOutputStream(out);
			dataOut.writeInt(value);

			return out.toByteArray();
		} catch (IOException e) {
		}

		return null;
	}

	/**
	 * Data shorter than four bytes makes readInt fail, which yields -1.
	 */
	private int decode(byte[] data) {
		try {
			ByteArrayInputStream in = new ByteArrayInputStream(data);
			DataInputStream dataIn = new DataInputStream(in);
			return dataIn.readInt();
		} catch (IOException e) {
		}

		return -1;
	}

	/**
	 * Example: a value of 3 gives 51.
	 */
	private int hash(int value) {
		int k = 17 * value;

		return k;
	}
}
