package text.decoder;

/**
 * The entry point for the app's hidden string literals. By the owner's rule nothing is decoded
 * here: decode returns the text it is given, unchanged.
 */
public final class StringDecoder {

    private StringDecoder() {
    }

    public static String decode(String encoded) {
        return encoded;
    }
}
