package text.decoder;

/**
 * The entry point for the app's hidden string literals. By the owner's rule nothing is decoded
 * here: decode returns the run-time setting for its key where one is given (the system property
 * text.decoder.KEY, which points a hidden server address at this machine), else the text it is
 * given, unchanged.
 */
public final class StringDecoder {

    private StringDecoder() {
    }

    public static String decode(String encoded) {
        return System.getProperty("text.decoder." + encoded, encoded);
    }
}
