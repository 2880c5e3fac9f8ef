/*
 * Stand-in for the phone's camera and the barcode scanner behind it (not part of the app): under
 * Robolectric CameraX binds no camera (the phone has none to open), and ML Kit's barcode scanner
 * decodes in a native Android library (libbarhopper) that does not load on the JVM. A picture
 * shown to this camera is read by the served ZXing decoder and handed on as ML Kit's scanner hands
 * on what it finds in a frame: as an ML Kit Barcode (its raw text, format and box) to the app's
 * MainActivity.onBarcodeDetected, which passes it to the scan screen that is listening.
 */
package standin;

import android.app.Activity;
import android.graphics.Point;
import android.graphics.Rect;

import com.google.mlkit.vision.barcode.common.Barcode;
import com.google.mlkit.vision.barcode.common.internal.BarcodeSource;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.ResultPoint;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.telmetia.leopard.ui.activities.MainActivity;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

public final class PhoneCamera {

    private PhoneCamera() {
    }

    /** The camera sees a picture; a QR code in it reaches the app. False where it holds none. */
    public static boolean show(Activity activity, File picture) throws Exception {
        BufferedImage img = ImageIO.read(picture);
        int w = img.getWidth(), h = img.getHeight();
        Result found;
        try {
            found = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                    new RGBLuminanceSource(w, h, img.getRGB(0, 0, w, h, null, 0, w)))));
        } catch (com.google.zxing.ReaderException e) {
            JsonHttp.log("camera", "no QR code in " + picture);
            return false;
        }
        Rect box = new Rect(w, h, 0, 0);
        for (ResultPoint p : found.getResultPoints()) {
            box.set(Math.min(box.left, (int) p.getX()), Math.min(box.top, (int) p.getY()), Math.max(box.right, (int) p.getX()), Math.max(box.bottom, (int) p.getY()));
        }
        JsonHttp.log("camera", "QR code \"" + found.getText() + "\" in " + picture);
        ((MainActivity) activity).onBarcodeDetected(new Barcode(new Scanned(found.getText(), box)));
        return true;
    }

    /** What the scanner found, as ML Kit's Barcode reads it. */
    private static final class Scanned implements BarcodeSource {
        private final String text;
        private final Rect box;

        Scanned(String text, Rect box) {
            this.text = text;
            this.box = box;
        }

        @Override
        public int getFormat() {
            return Barcode.FORMAT_QR_CODE;
        }

        @Override
        public int getValueType() {
            return Barcode.TYPE_TEXT;
        }

        @Override
        public Rect getBoundingBox() {
            return box;
        }

        @Override
        public String getDisplayValue() {
            return text;
        }

        @Override
        public String getRawValue() {
            return text;
        }

        @Override
        public byte[] getRawBytes() {
            return text.getBytes(java.nio.charset.StandardCharsets.UTF_8);
        }

        @Override
        public Point[] getCornerPoints() {
            return new Point[]{new Point(box.left, box.top), new Point(box.right, box.top), new Point(box.right, box.bottom), new Point(box.left, box.bottom)};
        }

        @Override
        public Barcode.CalendarEvent getCalendarEvent() {
            return null;
        }

        @Override
        public Barcode.ContactInfo getContactInfo() {
            return null;
        }

        @Override
        public Barcode.DriverLicense getDriverLicense() {
            return null;
        }

        @Override
        public Barcode.Email getEmail() {
            return null;
        }

        @Override
        public Barcode.GeoPoint getGeoPoint() {
            return null;
        }

        @Override
        public Barcode.Phone getPhone() {
            return null;
        }

        @Override
        public Barcode.Sms getSms() {
            return null;
        }

        @Override
        public Barcode.UrlBookmark getUrl() {
            return null;
        }

        @Override
        public Barcode.WiFi getWifi() {
            return null;
        }
    }
}
