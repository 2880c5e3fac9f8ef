package com.telmetia.leopard.bluetooth.operations.support;

import app.reflect.BytesToStringConverter;
import app.reflect.FirmwareBlockSizeAccessor;

import java.io.IOException;
import java.net.URI;
import java.nio.ByteBuffer;
import java.util.Arrays;
import java.util.LinkedList;

import sdk.core.ble.operations.data.ChunkedWriteData;
import app.logging.core.Logger;

/**
 * Utility class used for handling the write char lists for firmware.
 */
public class FirmwareWriteData extends ChunkedWriteData {
	private final static String LOG_TAG = FirmwareWriteData.class.getSimpleName();
	private static final byte FIRMWARE_DOWNLOAD = 8;
	private static final byte ENCRYPTED_DATA = 2;
	private static final byte CLEAR_BYTE = 0;

	/**
	 * Shared by every instance. Both sizes must be set before setupDataWrite runs, and the packet
	 * size must be positive because the chunk loop advances by it.
	 */
	private static int maxWriteBlockSize;
	private static int maxWritePacketSize;

	public static void setMaxWriteBlockSize(int maxWriteBlockSize) {
		FirmwareWriteData.maxWriteBlockSize = maxWriteBlockSize;
	}


	/**
	 * Setter that takes in a given max write packet size.
	 *
	 * @param maxWritePacketSize max packet size we will send over to the BLE device.
	 */
	public static void setMaxWritePacketSize(int maxWritePacketSize) {
		FirmwareWriteData.maxWritePacketSize = maxWritePacketSize;
	}

	/**
	 * Constructor that allows to initialize the Firmware update data with a given URI.
	 *
	 * @param updateFileURI Target URI of our firmware-update file.
	 * @throws IOException Will be thrown when the resource behind the URI couldn't be read.
	 */
	public FirmwareWriteData(URI updateFileURI) throws IOException {
		super(updateFileURI);
		currentWritePackage = 0;
	}

	/**
	 * Getter for the max block size that we set for the firmware update.
	 * @return the max block size
	 */
	@Override
	public int getBlockSize() {
		return maxWriteBlockSize;
	}


	/**
	 * Getter for the max package size that we set for the firmware update.
	 * @return the max packet size
	 */
	public int getPacketSize() {
		return maxWritePacketSize;
	}

	/**
	 * Getter for a byte array that holds the information about the current send-block and the data
	 * we are currently sending.
	 * @return Byte array holding the current register count, data size and total package count.
	 */
	public byte[] getSendLengthPackage() {
		// Layout is little-endian: bytes 0-1 hold the low 16 bits of the block length, then 2 and
		// 8, then the current package in bytes 4-7 and the total in bytes 8-11. For a 300-byte
		// block (0x012C), cmd[0]=0x2C and cmd[1]=0x01.
		ByteBuffer buf;
		byte[] cmd = new byte[12];
		for (int i = 4; i < cmd.length; i++) {
			cmd[i] = CLEAR_BYTE;
		}
		buf = ByteBuffer.allocate(4);
		buf.putInt(subData.length);
		cmd[0] = buf.get(3);
		cmd[1] = buf.get(2);
		cmd[2] = ENCRYPTED_DATA;
		cmd[3] = FIRMWARE_DOWNLOAD;
		buf = ByteBuffer.allocate(4);
		buf.putInt(currentWritePackage);
		cmd[4] = buf.get(3);
		cmd[5] = buf.get(2);
		cmd[6] = buf.get(1);
		cmd[7] = buf.get(0);
		buf = ByteBuffer.allocate(4);
		buf.putInt(totalWritePackages);
		cmd[8] = buf.get(3);
		cmd[9] = buf.get(2);
		cmd[10] = buf.get(1);
		cmd[11] = buf.get(0);

		Logger.d(LOG_TAG + ".getSendLengthPackage with length: " + cmd.length + " and package: " + BytesToStringConverter.bytesToString(Arrays.copyOfRange(cmd, 0, 12)));
		return cmd;
	}

	/**
	 * Gets a package that tells the firmware update to register its total package size.
	 *
	 * @return Byte Array that needs to be written to the device.
	 */
	public byte[] getTotalLengthPackage() {
		// 20-byte command whose only non-zero bytes are 2 and 8 at indices 2 and 3.
		byte[] totalCmd = new byte[20];
		for (int i = 4; i < totalCmd.length; i++) {
			totalCmd[i] = CLEAR_BYTE;
		}
		totalCmd[0] = CLEAR_BYTE;
		totalCmd[1] = CLEAR_BYTE;
		totalCmd[2] = ENCRYPTED_DATA;
		totalCmd[3] = FIRMWARE_DOWNLOAD;
		return totalCmd;
	}

	/**
	 * Sets up the next part of the data write, incrementing our current write-package as well
	 * as adding the appropriate data-packages to our send queue.
	 */
	public void setupDataWrite() {
		// Packages are 1-based after this increment. Package k covers [(k-1)*blockSize,
		// k*blockSize), and the last one runs to the end of the data. With block 1024, 2500 bytes
		// and 3 packages, package 3 covers 2048-2500.
		currentWritePackage++;
		int endVal = (currentWritePackage) * FirmwareBlockSizeAccessor.getBlockSize(this);
		if (currentWritePackage == totalWritePackages)
			endVal = writeData.length;
		subData =
				Arrays.copyOfRange(writeData, (currentWritePackage - 1) * FirmwareBlockSizeAccessor.getBlockSize(this), endVal);
		writeCharList = new LinkedList<>();
		offset = 0;
		maxOffset = maxWritePacketSize;
		// Cuts the block into packets of maxWritePacketSize and clamps the last one. A 300-byte
		// block with packet size 128 gives 128, 128 and 44 bytes.
		while (offset < subData.length){
			if ( maxOffset > subData.length ) {
				maxOffset = subData.length;
			}
			final byte[] partialPacket = Arrays.copyOfRange(subData, offset, maxOffset);
			writeCharList.add(partialPacket);
			offset += maxWritePacketSize;
			maxOffset += maxWritePacketSize;
		}
		Logger.d(LOG_TAG + ".setupDataWrite getting send queue with size: " + writeCharList.size());
	}
}
