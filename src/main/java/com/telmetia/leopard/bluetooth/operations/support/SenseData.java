package com.telmetia.leopard.bluetooth.operations.support;

import app.reflect.EaxCounterReset;
import app.reflect.EaxDecryptor;
import app.reflect.EaxEncryptor;
import app.reflect.EaxFactory;
import app.reflect.SenseDataBlockSize;
import app.reflect.SenseDataPacketCounter;
import app.reflect.SenseDataWriteAppender;
import app.reflect.StringBytesCaller;

import com.telmetia.leopard.crypto.EAX;

import java.util.Arrays;
import java.util.LinkedList;

import sdk.core.ble.operations.data.ChunkedWriteData;
import app.logging.core.Logger;

/**
 * Used for creating packages to write to the character
 */
public class SenseData extends ChunkedWriteData {

	private final static String LOG_TAG = SenseData.class.getSimpleName();
	/**
	 * Max block size we send
	 */
	private static final int MAX_WRITE_BLOCK_SIZE = 1024;
	/**
	 * CBOR Packet Size used for Characteristic write to Leopard
	 */
	private static final int MAX_WRITE_CBOR_CHARACT_SIZE = 19;
	private final EAX eax;
	private int cborPacketCounter = 0;
	private byte[] sessionID;
	private byte[] sessionKey;
	private boolean mConnectionRequest = false;    // Flag to construct packet for connect op

	/**
	 * Create the sense data
	 *
	 * @param data The data to write
	 * @throws Throwable When anything goes horribly wrong
	 */
	public SenseData(byte[] data) throws Throwable {
		super(data);

		// Start at package 0
		currentWritePackage = 0;
		eax = EaxFactory.createEax();
	}

	private void appendToWriteCharList(String header) throws Throwable {
		final String cborPacketCounterPrefix = String.valueOf(cborPacketCounter);
		SenseDataPacketCounter.incrementPacketCounter(this);
		final byte[] cborData = StringBytesCaller.encodeString(cborPacketCounterPrefix + header);
		// Each packet is one prefix byte plus maxOffset data bytes. The encoded prefix must be
		// exactly one byte or the second copy overruns. The prefix uses the counter value from
		// before the increment.
		byte[] tempArray = new byte[maxOffset + 1];
		System.arraycopy(cborData, 0, tempArray, 0, cborData.length);
		System.arraycopy(subData, offset, tempArray, cborData.length, maxOffset);
		writeCharList.add(tempArray);
	}

	/**
	 * Method used for incrementing CBOR packet count counter. Max value is 7, after which it
	 * wraps around to 0.
	 */
	private void incrementCBORPacketCounter() {
		// Cycles through 0-7, so 7 wraps to 0.
		cborPacketCounter++;
		if ( cborPacketCounter > 7 ) {
			cborPacketCounter = 0;
		}
	}

	public byte calculateConnectionRequestByte() throws Throwable {
		// Counter 0-7 gives "8" to "f", then "0" is appended. For example, counter 2 gives "a0".
		String prefix = Integer.toHexString(8 + cborPacketCounter);
		prefix += String.valueOf(0);
		SenseDataPacketCounter.incrementPacketCounter(this);
		return StringBytesCaller.encodeString(prefix)[0];
	}

	public byte[] decryptData(byte[] data) throws Throwable {
		if (data == null) {
			Logger.w("Got null data; "
					+ "aborting decryption");
			// Null yields an empty array, never null.
			return new byte[0];
		}

		byte[] result = data;

		// Both key and ID are needed to decrypt; otherwise the data passes through as is.
		if (sessionKey != null && sessionID != null) {
			result = EaxDecryptor.decryptEax(eax, data, sessionKey, sessionID);
		}

		return result;
	}

	@Override
	public int getBlockSize() {
		return MAX_WRITE_BLOCK_SIZE;
	}

	public byte[] getWriteData() {
		return (writeData == null) ? new byte[0] : writeData;
	}

	/**
	 * Clears the session too, so later writes go unencrypted until setSessionData is called again.
	 */
	public void resetCounters() throws Throwable {
		cborPacketCounter = 0;
		EaxCounterReset.resetCounters(eax);

		sessionKey = null;
		sessionID = null;
	}

	public void setConnectionRequest() {
		mConnectionRequest = true;
	}

	public void setSessionData(byte[] key, byte[] id) {
		sessionKey = key;
		sessionID = id;
	}

	public void setWriteData(byte[] writeData) {
		// Restarts the package count and drops the connection-request flag for the new payload.
		currentWritePackage = 0;
		mConnectionRequest = false;
		super.writeData = writeData;
	}

	public boolean setupDataWrite() throws Throwable {
		if (sessionKey != null && currentWritePackage == 0) {
			// Only sessionKey is checked here, on the first block only. writeData is replaced by its encrypted form.
			writeData = EaxEncryptor.encryptEax(eax, writeData, sessionKey, sessionID);
		}
		maxOffset = MAX_WRITE_CBOR_CHARACT_SIZE;

		currentWritePackage++;
		writeCharList = new LinkedList<>();

		offset = 0;

		// Create the copy of the data
		// highEnd is going to be the end (exclusive) of the copy

		int highEnd = currentWritePackage * SenseDataBlockSize.getSenseBlockSize(this);
		if (currentWritePackage == totalWritePackages) {
			highEnd = (writeData == null) ? 0 : writeData.length;
		}

		try {
			// A null payload or an out-of-range block ends the call with false and an empty queue.
			subData = Arrays.copyOfRange(writeData,
					(currentWritePackage - 1) * SenseDataBlockSize.getSenseBlockSize(this),
					highEnd); // no 1023 here. exclusive end
		}
		catch (ArrayIndexOutOfBoundsException | NullPointerException e) {
			return false;
		}

		// A connection request is added to the write char list as it is
		if (mConnectionRequest) {
			// Set the write char list for the connection request
			writeCharList.add(writeData);
		}
		else if (writeData == null || writeData.length > MAX_WRITE_CBOR_CHARACT_SIZE) {
			// Chunks are 19 bytes with header 8 first, 0 in the middle and 4 last. A 45-byte block
			// gives 19 (8), 19 (0) and 7 (4).
			String header = String.valueOf(8);
			// More than 19 bytes are split into chunks
			while (offset < subData.length) {
				// The last chunk only takes the remaining bytes
				if (offset + maxOffset >= subData.length) {
					header = String.valueOf(4);
					maxOffset = subData.length - offset;
				}
				SenseDataWriteAppender.append(this, header);
				header = String.valueOf(0);
				offset += MAX_WRITE_CBOR_CHARACT_SIZE;
				maxOffset = MAX_WRITE_CBOR_CHARACT_SIZE;
			}
		}
		else {
			// 19 bytes or less, no chunking is needed
			maxOffset = subData.length;
			// A single packet uses header "c", the hex form of 12.
			SenseDataWriteAppender.append(this, Integer.toHexString(12));
		}
		Logger.d(LOG_TAG + ".setupDataWrite getting send queue with size: " + writeCharList.size());
		return true;
	}
}
