package com.telmetia.leopard.utilities.version_check;

import android.text.TextUtils;

import com.telmetia.leopard.utilities.Strings;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Utility class for comparing version strings
 */
public class VersionUtility {
  public static final int EQUAL = 0;
  public static final int LEFT_IS_SMALLER = -1;
  public static final int LEFT_IS_BIGGER = 1;

  private VersionUtility() {
  }

  /**
   * @param v1 - Version string in format like "1.8.6"
   * @param v2 - Version string in format like "1.8.6"
   * @return -1 if V1 is smaller, 1 if V1 is bigger, 0 if equal
   * @throws NumberFormatException if a version part is too large for an int
   */
  public static int compare(String v1, String v2) throws NumberFormatException {
    // A null on either side counts as equal rather than failing.
    if (v1 == null || v2 == null) {
      return EQUAL;
    }
    String[] tokens1 = v1.split("\\.");
    String[] tokens2 = v2.split("\\.");
    // Parts compare as numbers, not text, so "1.10" is bigger than "1.9".
    for (int i = 0, max = Math.max(tokens1.length, tokens2.length); i < max; i++) {
      int n1 = getVersionPart(tokens1, i);
      int n2 = getVersionPart(tokens2, i);
      int cmp = Integer.compare(n1, n2); //compare the two
      if (cmp < 0) {
        return LEFT_IS_SMALLER;
      } else if (cmp > 0) {
        return LEFT_IS_BIGGER;
      }
    }

    return EQUAL;
  }

  private static String getFormattedVersion(String version) {
    if (version.equals("null")) {
      return "Not found";
    }

    // Strips leading zeros from up to four dot-separated numeric parts: "01.002.3" becomes "1.2.3"
    // and "000" becomes "0". Text the pattern doesn't match, such as five parts or letters, is
    // left unchanged.
    Pattern version_pattern = Pattern.compile("^0*(\\d+\\.)?0*(\\d+\\.)?0*(\\d+\\.)?0*(\\d+)$");
    Matcher matcher2 = version_pattern.matcher(version);

    String formattedVersion = matcher2.replaceAll("$1$2$3$4").replace("null", "");
    return Strings.defaultIfEmpty(formattedVersion, "Not found");
  }

  /**
   * @return the last run of digits in the version string as an integer, or 0 if there is none
   * @throws NumberFormatException if that run of digits is too large for an int
   */
  public static int getVersion(String versionText) {
    Pattern pattern = Pattern.compile("\\d+");
    Matcher matcher = pattern.matcher(versionText);

    int output = 0;

    while (matcher.find()) {
      // Keeps only the last run, so "12a34" gives 34 and "rc" gives 0.
      output = Integer.parseInt(matcher.group());
    }

    return output;
  }

  /**
   * See {@link #compare(String, String)} method
   */
  public static int getVersionPart(String[] tokens, int i) {
    // We use zero when there is no sub-version defined. For example, 1.8
    // is same as 1.8.0
    if (i < tokens.length) {
      int j = 0;
      // Some of the versions are hotfix like "1.1.8.5-Hotfix" or
      // "1.1.8.5-3.90373"
      // we just grab only version part before "-"
      if (tokens[i].contains("-")) {
        String[] specialTokens = tokens[i].split("-");
        j = getVersion(specialTokens[0]);
      } else {
        j = getVersion(tokens[i]);
      }
      return j;
    }
    return 0;
  }

  public static String trim(String version) {
    if (TextUtils.isEmpty(version))
      return "0.0";
    String[] splittedVersion = version.split("-");
    // Only the text before the first "-" is formatted. The fallback covers strings made only of
    // dashes, where split returns no elements.
    return splittedVersion.length>0?getFormattedVersion(splittedVersion[0]):getFormattedVersion(version);
  }
}
