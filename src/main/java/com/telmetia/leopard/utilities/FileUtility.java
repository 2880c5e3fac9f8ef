/*
 * Copies a stream to a destination file only if the stream delivers exactly the expected number of
 * bytes. The data is first written to a temporary file, so a stream that is too short or too long
 * never reaches the destination.
 */
package com.telmetia.leopard.utilities;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import org.apache.commons.io.FileUtils;

public final class FileUtility {
    public static boolean copyInputStreamToFile(InputStream inputStream, String destinationFilePath, long size) throws IOException {
        File tmpFile = File.createTempFile("__telmetia", ".bin");

        OutputStream outputStream = new FileOutputStream(tmpFile);
        try {
            int read;
            byte[] bytes = new byte[1024];

            while ((read = inputStream.read(bytes)) > 0) {
                outputStream.write(bytes, 0, read);
            }

            outputStream.flush();
            // check sizes
            if (tmpFile.length() == size) {
                FileUtils.copyFile(tmpFile, new File(destinationFilePath));
                return true;
            }

            FileUtils.forceDelete(tmpFile);
        } finally {
            outputStream.close();
            inputStream.close();
            FileUtils.deleteQuietly(tmpFile);
        }
        return false;
    }
}
