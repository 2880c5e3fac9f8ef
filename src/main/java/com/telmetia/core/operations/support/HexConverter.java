package com.telmetia.core.operations.support;

import java.util.Locale;

/**
 * Converts between bytes and their hexadecimal text, two upper-case digits a byte ("4E6F6E65" for
 * the bytes of "None"). A null or empty input gives an empty result.
 */
public final class HexConverter {

	private static final char[] DIGITS = "0123456789ABCDEF".toCharArray();

	private HexConverter() {
	}

	public static String byteToString(byte value) {
		return new String(new char[]{DIGITS[(value >> 4) & 0x0F], DIGITS[value & 0x0F]});
	}

	public static String bytesToString(byte[] bytes) {
		if (bytes == null) {
			return "";
		}
		StringBuilder text = new StringBuilder(bytes.length * 2);
		for (byte value : bytes) {
			text.append(DIGITS[(value >> 4) & 0x0F]).append(DIGITS[value & 0x0F]);
		}
		return text.toString();
	}

	/**
	 * Reads hexadecimal text, either case, two digits a byte; an odd length reads as if a leading
	 * "0" stood before it, so "8" gives the byte 0x08.
	 *
	 * @throws IllegalArgumentException when the text holds a character that is no hex digit
	 */
	public static byte[] stringToBytes(String text) {
		if (text == null || text.isEmpty()) {
			return new byte[0];
		}
		String digits = (text.length() % 2 == 1 ? "0" + text : text).toUpperCase(Locale.US);
		byte[] bytes = new byte[digits.length() / 2];
		for (int i = 0; i < bytes.length; i++) {
			bytes[i] = (byte) ((digit(digits.charAt(2 * i)) << 4) | digit(digits.charAt(2 * i + 1)));
		}
		return bytes;
	}

	private static int digit(char c) {
		int value = Character.digit(c, 16);
		if (value < 0) {
			throw new IllegalArgumentException("Not a hex digit: " + c);
		}
		return value;
	}
}
