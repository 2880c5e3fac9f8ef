package com.telmetia.leopard.utilities;

import android.text.TextUtils;

public class VersionUtility {

    /**
     * Compares two version strings. The version string is separated by '.' to check the value after the '.'. Returns
     * -1 if left is less than right. Returns 0 if left is equal to right and 1 if left is greater than right. Left
     * version: 1.2.0 Right version: 1.3.0 Comparing major version 1 to 1. Both are are equal. The next step is to
     * compare minors: 2 compared to 3. 2 is less than 3 so left is less than right. When comparing, anything after a
     * hyphen in a part is ignored on both sides i.e 1.3.0-ALPHA is 1.3.0. Returns 0 if either version is null.
     *
     * @param leftVersion  version to compare on the left
     * @param rightVersion version to compare on the right
     * @return an integer value indicating if left is less than 0, equal to 0, or greater than 0 than right value
     * @throws java.lang.NumberFormatException if either version contains malformed number format
     */
    public static int compare(String leftVersion, String rightVersion) throws NumberFormatException {
        // A null on either side counts as equal. Callers that accept results of 0 or more
        // therefore treat null as passing.
        if (leftVersion == null || rightVersion == null) {
            return 0;
        }
        String[] leftArray = leftVersion.split("\\.");
        String[] rightArray = rightVersion.split("\\.");

        // The shorter version is padded with zeros, so "1.2" equals "1.2.0".
        int max = Math.max(leftArray.length, rightArray.length);

        for (int i = 0; i < max; i++) {
            // Text after a hyphen is dropped, so "3-ALPHA" reads as 3. An empty part, as in "1..2"
            // or "-1", throws NumberFormatException.
            int x = i < leftArray.length
                    ? (leftArray[i].contains("-") ? Integer.parseInt(leftArray[i].split("-")[0]) :
                    Integer.parseInt(leftArray[i]))
                    : 0;
            int y = i < rightArray.length
                    ? (rightArray[i].contains("-") ? Integer.parseInt(rightArray[i].split("-")[0]) :
                    Integer.parseInt(rightArray[i]))
                    : 0;
            if (x < y) return -1;
            if (x > y) return 1;
        }
        return 0;
    }

    /**
     * Given a firmware version of 0.0.07.12345 returns 0.0.7.12345
     *
     * @param firmwareVersion the firmware version to trim
     * @return the firmware version trimmed to remove leading zeros on the sub versions. If empty returns '0.0'
     */
    public static String trim(String firmwareVersion) {
        if (TextUtils.isEmpty(firmwareVersion)) {
            return "0.0";
        }
        // Strips leading zeros from up to four purely numeric parts. Strings with more parts or
        // other characters do not match and are kept as they are.
        firmwareVersion = firmwareVersion.replaceAll("^0*(\\d+\\.)?0*(\\d+\\.)?0*(\\d+\\.)?0*(\\d+)$", "$1$2$3$4");
        // Removes every literal "null" anywhere in the string. If nothing remains, the next line
        // falls back to "0.0".
        firmwareVersion = firmwareVersion.replaceAll("null", "");
        firmwareVersion = Strings.defaultIfEmpty(firmwareVersion, "0.0");
        return firmwareVersion;
    }
}
