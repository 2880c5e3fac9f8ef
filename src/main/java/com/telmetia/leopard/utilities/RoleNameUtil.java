/*
 * Supplies the owner, admin and guest role names. Each name is a static char array built by
 * casting the int letter fields back to char.
 */
package com.telmetia.leopard.utilities;

// Role names are assembled from character codes at runtime.
public class RoleNameUtil {

    private static int letterA = 'a';
    private static int letterD = 'd';
    private static int letterE = 'e';
    private static int letterG = 'g';
    private static int letterI = 'i';
    private static int letterM = 'm';
    private static int letterN = 'n';
    private static int letterO = 'o';
    private static int letterR = 'r';
    private static int letterS = 's';
    private static int letterT = 't';
    private static int letterU = 'u';
    private static int letterW = 'w';

    /**
     * Each getter wraps its array with String.valueOf, which copies the characters, so a caller
     * gets a new String and never the array itself.
     */
    private static char[] owner = {(char) letterO, (char) letterW, (char) letterN, (char) letterE, (char) letterR};
    private static char[] admin = {(char) letterA, (char) letterD, (char) letterM, (char) letterI, (char) letterN};
    private static char[] guest = {(char) letterG, (char) letterU, (char) letterE, (char) letterS, (char) letterT};

    public static String getAdminString() {

        return String.valueOf(admin);
    }

    public static String getGuestString() {

        return String.valueOf(guest);
    }

    public static String getOwnerString() {

        return String.valueOf(owner);
    }
}
