/*
 * Shared constants: separator strings, environment names, -1 sentinels, delays and numeric limits.
 * SystemUtility joins strings with SINGLE_SPACE, and ValidationUtil returns EMPTY_STRING as its
 * blank result.
 */
package com.telmetia.leopard.utilities;

public final class UsefulConstants {

    /**
     * Private so the class cannot be instantiated.
     */
    private UsefulConstants() {

    }

    public static final int ACCESS_CODE_LIMIT_250 = 250;

    public static final int APP_BAR_BANNER_DELAY = 3000;
    public static final int INTERNET_BANNER_DELAY = 3300;

    public static final String COLON_SEPERATOR = ":";
    public static final String COMMA_SEPARATOR = ",";
    public static final String EMPTY_STRING = "";
    public static final String HYPHEN_STRING = "-";
    public static final String FORWARD_SLASH = "/";
    public static final String NEWLINE_CHARACTER = "\n";
    public static final String PERCENTAGE_STRING = "%";
    public static final String SINGLE_SPACE = " ";

    public static final String DEV = "dev";
    public static final String PILOT = "pilot";
    public static final String TEST = "test";
    public static final String STAGING = "staging";
    public static final String PRODUCTION = "production";

    /**
     * Both sentinels are -1, so code cannot tell them apart by value.
     */
    public static final int NO_INDEX = -1;
    public static final int INVALID_VALUE = -1;

    public static final int SENSE_ACCESS_CODE_LIMIT = 30;

    public static final int DEFAULT_ACCESS_CODE_LIMIT = 100;
}
