package app.reflect;

import com.telmetia.core.operations.support.HexConverter;

import java.util.ArrayList;
import java.util.List;

/**
 * Turns the hex strings of a remote access-code response into the byte arrays the CBOR parser
 * reads, one a string, in the same order.
 */
public class StringListConverter {

    public static List<byte[]> convertStringListToByteArrayList(List<String> hexStrings) {
        List<byte[]> byteArrays = new ArrayList<>(hexStrings.size());
        for (String hexString : hexStrings) {
            byteArrays.add(HexConverter.stringToBytes(hexString));
        }
        return byteArrays;
    }
}
