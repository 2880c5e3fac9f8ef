package sdk.core.ble.operations.data;

import java.io.IOException;
import java.net.URI;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.LinkedList;
import java.util.zip.CRC32;

/**
 * Data written to a characteristic in blocks ("packages") of {@link #getBlockSize()} bytes, each
 * block cut into the packets of {@link #writeCharList} by the subclass's setupDataWrite. Packages
 * count from 1 once the first is set up; there is always at least one.
 */
public abstract class ChunkedWriteData {

	protected byte[] writeData;
	/** The block being sent. */
	protected byte[] subData;
	/** The packets of the block still to send, in order. */
	protected LinkedList<byte[]> writeCharList = new LinkedList<>();
	protected int currentWritePackage;
	protected int totalWritePackages;
	protected int offset;
	protected int maxOffset;

	protected ChunkedWriteData(byte[] data) {
		writeData = data;
		int blockSize = getBlockSize();
		int length = data == null ? 0 : data.length;
		totalWritePackages = blockSize <= 0 ? 1 : Math.max(1, (length + blockSize - 1) / blockSize);
	}

	protected ChunkedWriteData(URI uri) throws IOException {
		this(extractData(uri));
	}

	protected static byte[] extractData(URI uri) throws IOException {
		return Files.readAllBytes(Paths.get(uri));
	}

	public abstract int getBlockSize();

	public int currentWritePackage() {
		return currentWritePackage;
	}

	public int totalWritePackages() {
		return totalWritePackages;
	}

	/** Whether a block is left after the current one. */
	public boolean sendRemainingPackages() {
		return currentWritePackage < totalWritePackages;
	}

	/** Whether a packet of the current block is left to send. */
	public boolean sendRemainingCharacteristics() {
		return writeCharList != null && !writeCharList.isEmpty();
	}

	/** Takes the next packet of the current block, or null when none is left. */
	public byte[] getSendCharPacket() {
		return writeCharList == null ? null : writeCharList.poll();
	}

	/** The CRC-32 of the current block, least significant byte first like the length package. */
	public byte[] getSendCRC() {
		CRC32 crc = new CRC32();
		if (subData != null) {
			crc.update(subData);
		}
		long value = crc.getValue();
		return new byte[]{(byte) value, (byte) (value >> 8), (byte) (value >> 16), (byte) (value >> 24)};
	}
}
