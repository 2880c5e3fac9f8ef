/*
 * Converts UUIDs between a 16-byte binary form, strings and UUID objects, with the caller choosing
 * the byte order. The bytes hold the 64-bit most significant half followed by the least
 * significant half, so a round trip needs the same ByteOrder on both sides.
 */
package com.telmetia.leopard.utilities;

import app.reflect.UuidAccessor;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.UUID;

import app.logging.core.Logger;

public final class UUIDUtil {

    private UUIDUtil() {

    }

    public static byte[] asBytes(String uuid, ByteOrder endianness) throws Throwable {
        UUID temp = UuidAccessor.asUuid(uuid);
        // A null from the accessor yields an empty array rather than an exception.
        if(temp == null) {
            return new byte[0];
        }

        final byte [] bytes = new byte[16];
        final ByteBuffer buffer = ByteBuffer.wrap(bytes);
        // The order must be set before putLong. Each 8-byte half is ordered on its own: for a high
        // half of 0x0011223344556677, BIG_ENDIAN writes 00 11 … 77 and LITTLE_ENDIAN writes 77 66
        // … 00 into bytes 0 to 7.
        buffer.order(endianness);
        buffer.putLong(temp.getMostSignificantBits());
        buffer.putLong(temp.getLeastSignificantBits());
        return buffer.array();
    }

    public static byte[] asBytes(UUID uuid, ByteOrder endianness) {
        final byte [] bytes = new byte[16];
        final ByteBuffer buffer = ByteBuffer.wrap(bytes);
        buffer.order(endianness);
        buffer.putLong(uuid.getMostSignificantBits());
        buffer.putLong(uuid.getLeastSignificantBits());
        return buffer.array();
    }

    public static String asString(UUID uuid) {
        return uuid.toString();
    }

    public static String asString(byte[] payload, ByteOrder endianness) {
        // Only the first 16 bytes are read; a shorter payload throws BufferUnderflowException.
        final ByteBuffer buffer = ByteBuffer.wrap(payload);
        buffer.order(endianness);
        long mostSignificantBits = buffer.getLong();
        long leastSignificantBits = buffer.getLong();
        return new UUID(mostSignificantBits, leastSignificantBits).toString();
    }

    public static UUID asUUID(String uuidString) {
        if (uuidString == null) {
            return null;
        }

        // A malformed string is logged and turned into null, the same result as a null input.
        try {
            return UUID.fromString(uuidString);
        } catch (IllegalArgumentException e) {
            Logger.e("Invalid UUID format:" + e);
            return null;
        }
    }

    public static UUID asUUID(byte[] payload, ByteOrder endianness) {
        final ByteBuffer buffer = ByteBuffer.wrap(payload);
        buffer.order(endianness);
        long mostSignificantBits = buffer.getLong();
        long leastSignificantBits = buffer.getLong();
        return new UUID(mostSignificantBits, leastSignificantBits);
    }
}
