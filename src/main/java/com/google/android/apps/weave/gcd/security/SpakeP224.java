package com.google.android.apps.weave.gcd.security;

import android.os.Parcel;
import android.os.Parcelable;
import android.util.Base64;
import android.util.Log;

import com.google.common.base.Preconditions;

import java.math.BigInteger;
import java.nio.charset.Charset;
import java.security.SecureRandom;
import java.util.Arrays;

/**
 * Secure Password Authenticated Key Exchange (SPAKE).
 * This class implements SPAKE over the NIST P-224 curve.
 */
public class SpakeP224 implements Parcelable {

    public static final int MIN_PASSWORD_LENGTH = 4;

    private static final String TAG = "SpakeP224";
    private static final String UTF8 = "UTF-8";
    private static final int HEX_RADIX = 16;
    private static final int POINT_SIZE_BITS = 224;
    static final int POINT_SIZE_BYTES = (POINT_SIZE_BITS + 7) / 8;

    /** M constant point (private to SPAKE).  Stored as (x, y) in affine form in two array
     * positions.  Hex value.
     * */
    static final BigInteger[] KM = {
        new BigInteger("4D48C8EA8D23392E07E851FA6AA82048" +
                       "094E051372499C6FBA62A74B", HEX_RADIX), // x
        new BigInteger("6C185CABD52E2E8A9E2D21B0EC4EE141" +
                       "211FE29D64EA4D04463AE833", HEX_RADIX)  // y
    };

    /** N constant point (private to SPAKE).  Stored as (x, y) in affine form in two array
     * positions.  Hex value.
     */
    static final BigInteger[] KN = {
        new BigInteger("0B1CFC6A407CDCB15DC1704CD13EDAAB" +
                       "8FDEFF8CFBFB50D2C81DE2C2", HEX_RADIX), // x
        new BigInteger("3E14F62996080907B56DD282071AA7A1" +
                       "21C39934BC30DA5BCBC6A3CC", HEX_RADIX)  // y
    };

    /** NIST P-224 field prime p.  Also known as secp224r1. */
    private static final BigInteger EC_P224_P = new BigInteger(
        "FFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFF000000000000000000000001", HEX_RADIX);
    /**
     * Curve coefficient a.
     */
    private static final BigInteger EC_P224_A = new BigInteger(
        "FFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFEFFFFFFFFFFFFFFFFFFFFFFFE", HEX_RADIX);
    /**
     * Curve coefficient b.
     */
    private static final BigInteger EC_P224_B = new BigInteger(
        "B4050A850C04B3ABF54132565044B0B7D7BFD8BA270B39432355FFB4", HEX_RADIX);
    /**
     * G point (private to SPAKE).  Stored as (x, y) in affine form in two array positions.
     */
    static final BigInteger[] EC_P224_G = {
            new BigInteger("B70E0CBD6BB4BF7F321390B94A03C1D356C21122343280D6115C1D21",
                HEX_RADIX), // x
            new BigInteger("BD376388B5F723FB4C22DFE6CD4375A05A07476444D5819985007E34",
                HEX_RADIX)  // y
    };

    /** Zero. */
    private static final BigInteger ZERO = BigInteger.ZERO;
    /** One. */
    private static final BigInteger ONE = BigInteger.ONE;
    /** Two. */
    private static final BigInteger TWO = BigInteger.valueOf(2);
    /** Three. */
    private static final BigInteger THREE = BigInteger.valueOf(3);
    /** Four. */
    private static final BigInteger FOUR = BigInteger.valueOf(4);
    /** Eight. */
    private static final BigInteger EIGHT = BigInteger.valueOf(8);
    /** Jacobian of Point at Infinity. */
    private static final BigInteger[] INFINITY =
        { SpakeP224.ONE, SpakeP224.ONE, SpakeP224.ZERO };

    /** The value x used for the commitment (private). */
    final private BigInteger mValueX;
    /** List containing the computed affine point X. */
    final private BigInteger[] mPointX;
    /** The SPAKE variant (M or N) to be used by this instance. */
    final private boolean mIsClient;
    /** The positive integer representation of the SHA256 hash of the password. */
    final private BigInteger mPasswordHash;

    /**
     * Public static creation method.
     * @param password User selected password that must be at least MIN_PASSWORD_LENGTH characters
     *
     * @return A new client instance of this class.
     * @throws SpakeException Thrown if there is a problem creating SPAKE instance.
     */
    public static SpakeP224 newClientInstance(String password) throws SpakeException {
        return newClientInstance(password.getBytes(Charset.forName(UTF8)));
    }

    /**
     * Public static creation method.
     * @param password User selected password that must be at least MIN_PASSWORD_LENGTH bytes
     *
     * @return A new client instance of this class.
     * @throws SpakeException Thrown if there is a problem creating SPAKE instance.
     */
    public static SpakeP224 newClientInstance(byte[] password) throws SpakeException {
        return new SpakeP224(password, true /* isClient */);
    }

    /**
     * Public static creation method.
     * @param password User selected password that must be at least MIN_PASSWORD_LENGTH characters
     *
     * @return A new server instance of this class.
     * @throws SpakeException Thrown if there is a problem creating SPAKE instance.
     */
    public static SpakeP224 newServerInstance(String password) throws SpakeException {
        return newServerInstance(password.getBytes(Charset.forName(UTF8)));
    }

    /**
     * Public static creation method.
     * @param password User selected password that must be at least MIN_PASSWORD_LENGTH bytes
     *
     * @return A new server instance of this class.
     * @throws SpakeException Thrown if there is a problem creating SPAKE instance.
     */
    public static SpakeP224 newServerInstance(byte[] password) throws SpakeException {
        return new SpakeP224(password, false /* isClient */);
    }

    /**
     * Computes the SHA-256 hash of the user's password.
     *
     * @param password User selected password.
     * @return Positive integer representation of a SHA256 hash using only the first 28 bytes
     */
    static BigInteger computePositivePasswordHash(byte[] password) {
        byte[] passwordHash28bytes = Arrays.copyOf(Sha256.compute(password), POINT_SIZE_BYTES);
        return new BigInteger(1, passwordHash28bytes);
    }

    /**
     * Convenience method to fill a byte array with random data and return it.
     */
    private static byte[] getRandomBytes() {
        byte bytes[] = new byte[POINT_SIZE_BYTES];

        // While the input bytes are zero, try again
        do {
            new SecureRandom().nextBytes(bytes);
        } while (ZERO.compareTo(new BigInteger(bytes)) == 0);

        return bytes;
    }

    /**
     * Encodes an affine BigInteger[] point to a properly unsigned big-endian byte array
     * starting with X and followed by Y
     *
     * @param ecPoint affine point (x, y)
     * @return byte array with x and y fit into 28 bytes each (x first and then y)
     * @throws SpakeException Thrown if there is a problem encoding the point.
     */
    private static byte[] encodeAffinePoint(BigInteger[] ecPoint)
            throws SpakeException {
        // convert x and y to unsigned correctly padded big endian
        byte[] xUnsigned = signedToUnsignedPadded(ecPoint[0].toByteArray());
        byte[] yUnsigned = signedToUnsignedPadded(ecPoint[1].toByteArray());
        return concat(xUnsigned, yUnsigned);
    }

    /**
     * Mimics the logic for converting an unsigned byte[] to one that BigInteger would construct
     * with a positive sign.  If the most significant bit is set, a zero byte must be prepended
     * to the array.
     *
     * @param unsigned Unsigned byte array
     * @return Signed array adjusted so that when used to construct a BigInteger(), the result
     * will have a positive sign.
     *
     */
    private static byte[] unsignedToPositiveSigned(byte[] unsigned) {
        if ((unsigned.length == 1) && (unsigned[0] == 0)) {
            return unsigned;
        } else if ((unsigned[0] & 0x80) != 0) {
            return concat(new byte[] {0}, unsigned);
        } else {
            return unsigned;
        }
    }

    /**
     * Converts a right-justified big-endian signed integer to be padded to the same number of
     * bytes as points on this curve.
     *
     * When converting signed numbers to unsigned, BigInteger may either add or remove a
     * 00 byte in the MSB of the output.  For example, a very highly valued P-224
     * element (expected size 28 bytes) may be represented in 29 bytes when the
     * MSB bit is set.  Alternatively, note that BigInteger strips many 00's off the
     * front of a random number.  This method ensures that the resulting array is always
     * POINT_SIZE_BYTES bytes.
     *
     * @param signed Byte array to be adjusted.
     * @return Byte array with modifications
     * @throws SpakeException Thrown if there is an improper encoding.
     * @throws IllegalArgumentException Thrown if the unsigned value is longer than
     * POINT_SIZE_BYTES.
     *
     */
    private static byte[] signedToUnsignedPadded(byte[] signed) throws SpakeException {
        if (signed[0] == 0x00) {
            // This 00 could be a padding byte or a sign extension.  To throw an error for
            // improper encoding, check to see if the top bit in the second position is
            // set.
            if ((signed[1] & 0x80) != 0) {
                signed = Arrays.copyOfRange(signed, 1, signed.length);
            } else {
                throw new SpakeException("Non-compliant encoding");
            }
        }

        if (signed.length > POINT_SIZE_BYTES) {
            throw new IllegalArgumentException("Cannot pad, input too long." +
                                               "  Got " + signed.length + " bytes, but expected " +
                                               "no more than " + POINT_SIZE_BYTES +
                                               " bytes: " + Base64.encodeToString(
                                                   signed, Base64.NO_WRAP));
        } else if (signed.length == POINT_SIZE_BYTES) {
            return signed;  // nothing to do
        } else {
            byte[] padding = new byte[POINT_SIZE_BYTES - signed.length];
            return concat(padding, signed);
        }
    }

    /**
     * Concatenates byte arrays into one array.
     *
     * @param bufs Multiple byte arrays
     * @return Single byte array of the input bytes
     */
    private static byte[] concat(byte[]... bufs) {
        int totalLength = 0;
        for (byte[] buf : bufs) totalLength += buf.length;
        byte[] output = new byte[totalLength];
        int offset = 0;
        for (byte[] buf : bufs) {
            System.arraycopy(buf, 0, output, offset, buf.length);
            offset += buf.length;
        }
        return output;
    }

    /**
     * Exception class for errors that may occur when creating SPAKE instances.
     */
    public static class SpakeException extends Exception {
        public SpakeException(String message) {
            super(message);
        }
        public SpakeException(String message, Exception cause) {
            super(message, cause);
        }
        public SpakeException(Exception cause) { super(cause); }
    }

    /**
     * Validates the output of a potential ECC point operation defined on the
     * EC_P224 curve lies in the field and matches the curve's B value, as
     * per the curve equation.
     *
     * @param affinePoint (x, y)
     * @return The input affinePoint upon validation
     * @throws SpakeException Multiplication resulted in a value not on the curve,
     *                        such as point from array was not on the curve
     */
    private static BigInteger[]
        validateEcP224CurvePointAffine(BigInteger[] affinePoint) throws SpakeException {
        if ((affinePoint == null) || (affinePoint.length != 2)) {
            throw new SpakeException("Point must have x,y coordinates");
        }

        BigInteger x = affinePoint[0];
        BigInteger y = affinePoint[1];

        // Make sure x and y are positive
        if ((x.signum() != +1) || (y.signum() != +1)) {
            throw new SpakeException("Point encoding must use only positive integers");
        }

        // Ensure that x and y lie in the field
        if ((x.compareTo(EC_P224_P) >= 0) || (y.compareTo(EC_P224_P) >= 0)) {
            throw new SpakeException("Point lies outside of the expected field");
        }

        // Ensure that the point lies on the curve
        BigInteger leftSide = y.multiply(y).mod(EC_P224_P);
        BigInteger rightSide = (x.multiply(x).mod(EC_P224_P).add(EC_P224_A))
            .multiply(x).mod(EC_P224_P).add(EC_P224_B).mod(EC_P224_P);

        if (leftSide.equals(rightSide)) {
            return affinePoint;
        } else {
            throw new SpakeException("Point does not lie on the expected curve");
        }
    }

    //
    // Group law operations
    //

    /**
     * Perform group operation:  P1 - P2.
     *
     * Note that all points must lie on the P224 elliptic curve.  Finds the
     * negative value of the second point and passes the results onto the
     * add method below.
     *
     * @param ecPoint1 affine point (x, y)
     * @param ecPoint2 affine point (x, y)
     * @return point1 - point2
     * @throws SpakeException Thrown if there is a problem subtracting the two points.
     */
    static BigInteger[] subtractAffinePoint(BigInteger[] ecPoint1, BigInteger[] ecPoint2)
            throws SpakeException {
        // Add a point only after converting to Jacobian form
        BigInteger[] jacPoint1 = toJacobian(ecPoint1);
        BigInteger[] jacPoint2 = toJacobian(ecPoint2);

        // Do the point subtraction and return in affine form
        return toAffine(subtractJacobianPoints(jacPoint1, jacPoint2));
    }

    /**
     * Perform group operation:  P1 + P2.
     *
     * Note that all points must lie on the P224 elliptic curve.
     *
     * @param ecPoint1 affine point (x, y)
     * @param ecPoint2 affine point (x, y)
     * @return point1 + point2
     * @throws SpakeException Thrown if there is a problem adding the two points.
     */
    static BigInteger[] addAffinePoints(BigInteger[] ecPoint1, BigInteger[] ecPoint2)
            throws SpakeException {
        // Add a point only after converting to Jacobian form
        BigInteger[] jacPoint1 = toJacobian(ecPoint1);
        BigInteger[] jacPoint2 = toJacobian(ecPoint2);

        // Do the point addition and return in affine form
        return toAffine(addJacobianPoints(jacPoint1, jacPoint2));
    }

    /**
     * Perform group operation:  P + P.
     *
     * Note that all points must lie on the P224 elliptic curve.
     *
     * @param ecPoint affine point (x, y)
     * @return point + point
     * @throws SpakeException Thrown if there is a problem doubling a point.
     */
    static BigInteger[] doubleAffinePoint(BigInteger[] ecPoint)
            throws SpakeException {
        // Do the doubling in Jacobian form
        BigInteger[] jacPoint = toJacobian(ecPoint);

        // Convert to affine form before returning
        return toAffine(doubleJacobianPoint(jacPoint));
    }

    /**
     * Perform group operation:  ecPoint * multiplier.
     *
     * The current implementation uses the simple double-and-add algorithm.  The
     * time of this method's execution is not constant, and thus it may be
     * vulnerable to side-channel attacks.
     *
     * @param ecPoint point to be modified
     * @param multiplier multiplier value
     * @return point * multiplier
     * @throws SpakeException Thrown if there is a problem multiplying point by multiplier.
     */
    static BigInteger[] scalarMultiplyAffinePoint(BigInteger[] ecPoint,
            BigInteger multiplier) throws SpakeException {
        // Convert to Jacobian
        BigInteger[] jacPoint = toJacobian(ecPoint);

        // Perform scalar multiplication in Jacobian form
        BigInteger[] scalarProduct = scalarMultiplyJacobianPoint(jacPoint, multiplier);

        // Convert back to Affine form
        return toAffine(scalarProduct);
    }

    /**
     * Perform subtraction operation:  P1 - P2.
     *
     * Handles special cases, such as one of the points being at infinity.
     * Points must be in Jacobian form (X, Y, Z).
     *
     * @param jacPoint1 input point 1
     * @param jacPoint2 input point 2
     * @return Point1 - Point2
     * @throws SpakeException Thrown if there is a problem subtracting the two points.
     */
    private static BigInteger[] subtractJacobianPoints(BigInteger[] jacPoint1,
            BigInteger[] jacPoint2) throws SpakeException {
        BigInteger[] negatedJacPoint2 =
            {jacPoint2[0], jacPoint2[1].negate(), jacPoint2[2]};
        return addJacobianPoints(jacPoint1, negatedJacPoint2);
    }

    /**
     * Perform add operation:  P1 + P2.
     *
     * Handles special cases, such as one of the points being at infinity.
     * Points must be in Jacobian form (X, Y, Z).
     *
     * @param jacPoint1 input point 1
     * @param jacPoint2 input point 2
     * @return jacPoint1 + jacPoint2
     * @throws SpakeException Thrown if there is a problem adding the two points.
     */
    static BigInteger[] addJacobianPoints(BigInteger[] jacPoint1,
                                          BigInteger[] jacPoint2) throws SpakeException {
        // if first point is at infinity, return second point
        if ((jacPoint1[0] == null) || (jacPoint1[1] == null) ||
            (jacPoint1[2] == null) || (jacPoint1[2].compareTo(ZERO) == 0)) {
            return jacPoint2;
        }

        // if second point is at infinity, return first point
        if ((jacPoint2[0] == null) || (jacPoint2[1] == null) ||
            (jacPoint2[2] == null) || (jacPoint2[2].compareTo(ZERO) == 0)) {
            return jacPoint1;
        }

        // Do standard point addition algorithm
        BigInteger x1Z2Squared = jacPoint1[2].pow(2).mod(EC_P224_P);
        BigInteger x2Z1Squared = jacPoint2[2].pow(2).mod(EC_P224_P);
        BigInteger u1 = jacPoint1[0].multiply(x2Z1Squared).mod(EC_P224_P);
        BigInteger u2 = jacPoint2[0].multiply(x1Z2Squared).mod(EC_P224_P);

        // Calculate s_1 = y_1 * z_2^3
        BigInteger s1 = jacPoint1[1].multiply(jacPoint2[2]).multiply(x2Z1Squared).
                mod(EC_P224_P);

        // Calculate s_2 = y_2 * z_1^3
        BigInteger s2 = jacPoint2[1].multiply(jacPoint1[2]).multiply(x1Z2Squared).
                mod(EC_P224_P);
        if ((u1.compareTo(u2) == 0) && (s1.compareTo(s2) == 0)) {
            throw new SpakeException("Cannot subtract two equal points");
        }

        // Calculate h
        BigInteger h = u2.subtract(u1).mod(EC_P224_P);
        BigInteger i = TWO.multiply(h).pow(2).mod(EC_P224_P);
        BigInteger j = h.multiply(i).mod(EC_P224_P);
        BigInteger r = TWO.multiply(s2.subtract(s1)).mod(EC_P224_P);
        BigInteger v = u1.multiply(i).mod(EC_P224_P);

        // Calculate x_3 = r^2 - J - 2 * V
        BigInteger x3 = r.pow(2).subtract(j).subtract(TWO.multiply(v)).mod(EC_P224_P);

        // Calculate y_3 = r * (V - x_3) - 2 * S_1 * J
        BigInteger y3 = r.multiply(v.subtract(x3)).subtract(TWO.multiply(s1).multiply(j)).
            mod(EC_P224_P);

        // Calculate z_3 = ((z_1 + z_2)^2 - Z_1^2 - Z_2^2) * H
        BigInteger z3 = jacPoint1[2].add(jacPoint2[2]).pow(2).subtract(x1Z2Squared).
                subtract(x2Z1Squared).multiply(h).mod(EC_P224_P);

        return new BigInteger[] { x3, y3, z3 };
    }

    /**
     * Perform double operation:  P1 + P1.
     *
     * Points must be in Jacobian form (X, Y, Z).
     * Handles the special case that the point is at infinity.
     *
     * @param jacPoint the point to be doubled
     * @return jacPoint + jacPoint
     */
    static BigInteger[] doubleJacobianPoint(BigInteger[] jacPoint) {
        // if point has missing coordinates, return same point
        if ((jacPoint[0] == null) || (jacPoint[1] == null) || (jacPoint[2] == null)) {
            return jacPoint;
        } else if (jacPoint[2].compareTo(ZERO) == 0) {
            return INFINITY;
        }

        // Do standard point doubling algorithm
        // Calculate z^2
        BigInteger zSquared = jacPoint[2].pow(2).mod(EC_P224_P);
        BigInteger ySquared = jacPoint[1].pow(2).mod(EC_P224_P);
        BigInteger s = jacPoint[0].multiply(ySquared).mod(EC_P224_P);
        BigInteger m = THREE.multiply(jacPoint[0].subtract(zSquared)).
                multiply(jacPoint[0].add(zSquared)).mod(EC_P224_P);
        BigInteger t = m.pow(2).subtract(EIGHT.multiply(s)).mod(EC_P224_P);
        BigInteger q = jacPoint[1].add(jacPoint[2]).pow(2).subtract(ySquared).
                subtract(zSquared).mod(EC_P224_P);
        BigInteger newY = m.multiply(FOUR.multiply(s).subtract(t)).subtract(
                EIGHT.multiply(ySquared.pow(2))).mod(EC_P224_P);
        return new BigInteger[] { t, newY, q };
    }

    /**
     * Multiply a point P by a scalar value k in array form [x, y, z].
     * Points must be in Jacobian form (X, Y, Z).
     *
     * The current implementation uses the simple double-and-add algorithm.  The
     * time of this method's execution is not constant, and thus it may be
     * vulnerable to side-channel attacks.
     *
     * @param jacPoint the point to multiply
     * @param multiplier non-negative scalar value
     * @return [x, y, z] * k, in Jacobian form
     */
    static BigInteger[] scalarMultiplyJacobianPoint(BigInteger[] jacPoint,
                                                    BigInteger multiplier) throws SpakeException {

        // Make sure the multiplier is nonzero and point is not at infinity
        if ((multiplier.compareTo(ZERO) == 0) || (jacPoint[2].compareTo(ZERO) == 0)) {
            return INFINITY;
        }

        // Calculate scalarMultiplier * [x, y, z] using the simple double-and-add algorithm
        BigInteger[][] pointTable = new BigInteger[POINT_SIZE_BITS][3];
        pointTable[0] = jacPoint;
        for (int k = 1; k < POINT_SIZE_BITS; k++) {
            pointTable[k] = doubleJacobianPoint(pointTable[k - 1]);
        }

        // Arrays of null coordinates stand for the point at infinity
        BigInteger[] productPoint = new BigInteger[3], sumPoint = new BigInteger[3];
        for (int k = 0; k < POINT_SIZE_BITS; k++) {
            if (multiplier.testBit(k)) {
                productPoint = addJacobianPoints(productPoint, pointTable[k]);
            } else {
                // Dummy addition used to thwart side-channel attacks
                sumPoint = addJacobianPoints(productPoint, pointTable[k]);
            }
        }
        if (sumPoint[2].compareTo(ZERO) == 0) {
            throw new SpakeException("Unexpected zero in scalarMultiplication");
        }

        return productPoint;
    }


    /**
     * Convert a point P in array form [x, y, z] from Jacobian form to affine form (x', y').
     *
     * @param point the point to convert
     * @return [x', y'] in affine form
     * @throws SpakeException Thrown if something went wrong converting the point into affine form.
     */
    static BigInteger[] toAffine(BigInteger[] point) throws SpakeException {
        Preconditions.checkArgument(point.length == 3);
        // Check that z is not 0 (point at infinity cannot be changed to affine)
        if (point[2].compareTo(ZERO) == 0) {
            throw new SpakeException("Cannot affinify point at infinity");
        }
        // Calculate x' = x/z^2
        BigInteger x = point[0].multiply(point[2].pow(2).modInverse(EC_P224_P)).mod(EC_P224_P);
        // Calculate y' = y/z^3
        BigInteger y = point[1].multiply(point[2].pow(3).modInverse(EC_P224_P)).mod(EC_P224_P);
        return new BigInteger[] {x, y};
    }

    /**
     * Convert a point P in array form [x, y] from affine form to Jacobian form (x', y', z').
     * @param point the point to convert
     * @return [x', y', z'] in Jacobian form
     */
    static BigInteger[] toJacobian(BigInteger[] point) {
        Preconditions.checkArgument(point.length == 2);
        return new BigInteger[] {point[0], point[1], ONE};
    }


    /**
     * Create a SPAKE instance using the given password and set whether this side will be
     * a client in the role of SPAKE or a server.
     *
     * @param password String of the password.  Must be at least MIN_PASSWORD_LENGTH bytes long.
     * @param isClient Controls which side of SPAKE this instance is
     * @throws SpakeException Thrown if the computed point X is not valid.
     */
    SpakeP224(byte[] password, boolean isClient) throws SpakeException {
        this(password, isClient, getRandomBytes());
    }

    /**
     * Creates a SPAKE instance using the given password, setting the side of SPAKE and the
     * value of the random X parameter.  Values for x, y and z coordinate systems
     * are in big number form.
     *
     * @param password String of the password.  Must be at least MIN_PASSWORD_LENGTH bytes long.
     * @param isClient Controls which side of SPAKE this instance is
     * @param xBytes this instance's random point contribution, x, in bytes
     * @throws SpakeException Thrown if the computed point X is not valid.
     */
    SpakeP224(byte[] password, boolean isClient, byte[] xBytes) throws SpakeException {

        Preconditions.checkArgument(password != null && password.length >= MIN_PASSWORD_LENGTH);
        Preconditions.checkArgument(xBytes != null && xBytes.length >= POINT_SIZE_BYTES);

        mIsClient = isClient;

        mPasswordHash = computePositivePasswordHash(password);

        mValueX = new BigInteger(xBytes);

        // Compute the point X.
        mPointX = scalarMultiplyAffinePoint(EC_P224_G, mValueX);

        // Validate the resulting points and throw an exception if the coordinates
        // are not on the curve
        validateEcP224CurvePointAffine(mPointX);
    }

    /**
     * Creates a SpakeP224 instance from a parcel, deserializing two strings into big numbers.
     *
     * @param parcel Parcel containing an int flag, followed by two serialized strings in
     * hexadecimal form
     *
     * @throws SpakeException if x^3 + Ax + B mod P is not equal to y^2 mod P (i.e., (x, y) are
     * not on the specified curve).
     */
    private SpakeP224(Parcel parcel) throws SpakeException {
        // Read isClient flag
        mIsClient = parcel.readInt() != 0;
        // Read the password hash
        mPasswordHash = new BigInteger(parcel.readString(), HEX_RADIX);
        // Read in x
        mValueX = new BigInteger(parcel.readString(), HEX_RADIX);
        // Compute X and store
        mPointX = scalarMultiplyAffinePoint(EC_P224_G, mValueX);
        // Validate the resulting points and throw an exception if the coordinates
        // are not on the curve
        validateEcP224CurvePointAffine(mPointX);
    }

    /**
     * Method to compute the commitment to SPAKE for the other side.  For the client, the
     * commitment will use KM in the communication with the server, and vice versa.
     * Note that the value for x is computed in the constructor and stored in variable X.
     * The resulting point is output in the BASE64-encoded array form of [x', y'] using
     * a total of 56 bytes.
     *
     * @return the Base64 form of the 56-byte modified point [x', y']
     * @throws SpakeException Thrown if a computed point in the SPAKE protocol is not on the curve
     */
    public String computeCommitmentAsBase64() throws SpakeException {
        byte[] commitment = computeCommitment();
        if (commitment == null) {
          return null;
        }
        return Base64.encodeToString(commitment, Base64.NO_WRAP);
    }

    /**
     * Method to compute the commitment to SPAKE for the other side.  For the client, the
     * commitment will use KM in the communication with the server, and vice versa.
     * Note that the value for x is computed in the constructor and stored in variable X.
     * The resulting point is output in the byte array form of [x', y'] using a total of 56 bytes.
     *
     * @return the byte[56] form of the modified point [x', y']
     * @throws SpakeException Thrown if a computed point in the SPAKE protocol is not on the curve
     */
    public byte[] computeCommitment() throws SpakeException {
        // Choose the constant based on which side of SPAKE we are running
        BigInteger[] cScalar = (mIsClient) ? KM : KN;

        // Compute the addition of pointX and w*cScalar
        BigInteger[] wCScalar = scalarMultiplyAffinePoint(cScalar, mPasswordHash);

        // Validate wCScalar
        validateEcP224CurvePointAffine(wCScalar);

        // Calculate pointX + (password * c)
        BigInteger[] modifiedPoint = addAffinePoints(mPointX, wCScalar);

        // Validate the resulting point
        validateEcP224CurvePointAffine(modifiedPoint);

        // Return the 56-byte or 112 hex digit commitment string
        return encodeAffinePoint(modifiedPoint);
    }

    /**
     * Method to compute the master key material from the input SPAKE commitment.
     * The input commitment must be 56 bytes long.  The key material is the encoded
     * affine point (commitment - (w*CM or w*CN)) * x, depending on whether SPAKE is
     * the client or server side.
     *
     * @param commitment A byte array of a SPAKE commitment
     * @return A Base64 encoded form of the 56-byte master key material.
     * @throws SpakeException Thrown if a computed point in the SPAKE protocol is not valid
     */
    public String computeKeyAsBase64(byte[] commitment) throws SpakeException {
        byte[] key = computeKey(commitment);
        if (key == null) {
          return null;
        }
        return Base64.encodeToString(key, Base64.NO_WRAP);
    }

    /**
     * Method to compute the master key material from the input SPAKE commitment.  The input
     * commitment must decode to 56 bytes.  The key material is the encoded affine point
     * (commitment - (w*CM or w*CN)) * x, depending on whether SPAKE is the client or
     * server side.
     *
     * @param commitment A Base64-encoded SPAKE commitment
     * @return A Base64 encoded form of the 56-byte master key material.
     * @throws SpakeException Thrown if a computed point in the SPAKE protocol is not valid
     */
    public String computeKeyAsBase64(String commitment) throws SpakeException {
        byte[] key = Base64.decode(commitment, Base64.NO_WRAP);
        return computeKeyAsBase64(key);
    }

    /**
     * Method to compute the master key material from the input SPAKE commitment.  The input
     * commitment must decode to 56 bytes.  The key material is the encoded affine point
     * (commitment - (w*CM or w*CN)) * x, depending on whether SPAKE is the client or
     * server side.
     *
     * @param commitmentBase64 A Base64-encoded String of a SPAKE commitment point
     * @return The 56-byte master key material
     * @throws SpakeException Thrown if a computed point in the SPAKE protocol is not valid
     */
    public byte[] computeKey(String commitmentBase64) throws SpakeException {
        return computeKey(Base64.decode(commitmentBase64, Base64.NO_WRAP));
    }

    /**
     * Method to compute the master key material from the input SPAKE commitment.  The input
     * commitment must be the correct size of 56 bytes.  The key material is the encoded
     * affine point (commitment - (w*CM or w*CN)) * x, depending on whether SPAKE is the
     * client or server side.
     *
     * @param commitment A SPAKE commitment point
     * @return The 56-byte master key material
     * @throws SpakeException Thrown if a computed point in the SPAKE protocol is not valid
     */
    public byte[] computeKey(byte[] commitment) throws SpakeException {
        if ((commitment == null) || (commitment.length != 2 * POINT_SIZE_BYTES)) {
            throw new SpakeException("Incorrect commitment length");
        }

        // Extract x and y values and package them as a valid Spake point
        byte[] xBytes = Arrays.copyOfRange(commitment, 0, POINT_SIZE_BYTES);
        byte[] yBytes = Arrays.copyOfRange(commitment, POINT_SIZE_BYTES, 2 * POINT_SIZE_BYTES);
        BigInteger[] cPrime = {
            new BigInteger(unsignedToPositiveSigned(xBytes)),
            new BigInteger(unsignedToPositiveSigned(yBytes))
        };
        validateEcP224CurvePointAffine(cPrime);

        // If this device is a client, use KN commitment to SPAKE, else, use KM commitment
        BigInteger[] cScalar = (mIsClient) ? KN : KM;

        // Compute wC scalar value
        BigInteger[] wCScalar = scalarMultiplyAffinePoint(cScalar, mPasswordHash);
        validateEcP224CurvePointAffine(wCScalar);

        // Subtract cPrime - wC scalar
        BigInteger[] cPrimeWc = subtractAffinePoint(cPrime, wCScalar);
        validateEcP224CurvePointAffine(cPrimeWc);

        // Scalar multiply (cPrime - wC scalar) by x
        BigInteger[] k = scalarMultiplyAffinePoint(cPrimeWc, mValueX);

        // Check that the result is not the point at infinity, but is on the curve
        validateEcP224CurvePointAffine(k);

        // Return the 56-byte or 112 hex digit master key material
        return encodeAffinePoint(k);
    }

    /* Parcelable */

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flag) {
        out.writeInt(mIsClient ? 1 : 0);
        out.writeString(mPasswordHash.toString(HEX_RADIX));
        out.writeString(mValueX.toString(HEX_RADIX));
    }

    public static final Parcelable.Creator<SpakeP224> CREATOR = new Creator<SpakeP224>() {

        @Override
        public SpakeP224 createFromParcel(Parcel source) {
            try {
                return new SpakeP224(source);
            } catch (SpakeException e) {
                Log.e(TAG, e.getMessage(), e);
            }
            return null;
        }

        @Override
        public SpakeP224[] newArray(int size) { return new SpakeP224[size]; }
    };
}
