package com.telmetia.core.operations.support;

/**
 * Hex text for BLE payloads: two lower-case digits a byte, no separators.
 */
public final class HexConverter {

    private static final char[] DIGITS = "0123456789abcdef".toCharArray();

    private HexConverter() {
    }

    public static String bytesToString(byte[] bytes) {
        if (bytes == null) {
            return null;
        }
        StringBuilder text = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            text.append(DIGITS[(b >> 4) & 0xF]).append(DIGITS[b & 0xF]);
        }
        return text.toString();
    }

    public static String byteToString(byte b) {
        return bytesToString(new byte[]{b});
    }

    /** Reads pairs of hex digits, either case; an odd length or a non-hex digit is refused. */
    public static byte[] stringToBytes(String text) {
        if (text.length() % 2 != 0) {
            throw new IllegalArgumentException("odd number of hex digits: " + text);
        }
        byte[] bytes = new byte[text.length() / 2];
        for (int i = 0; i < bytes.length; i++) {
            int high = Character.digit(text.charAt(2 * i), 16);
            int low = Character.digit(text.charAt(2 * i + 1), 16);
            if (high < 0 || low < 0) {
                throw new IllegalArgumentException("not a hex digit in: " + text);
            }
            bytes[i] = (byte) ((high << 4) | low);
        }
        return bytes;
    }
}
