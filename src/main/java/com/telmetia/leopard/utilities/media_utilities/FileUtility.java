/*
 * Copies a stream to a path by first writing it to a temporary file. The destination is written
 * only when the temporary file's length equals the expected byte count, and the result reports
 * whether that happened.
 */
package com.telmetia.leopard.utilities.media_utilities;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import org.apache.commons.io.FileUtils;

public final class FileUtility {
  private FileUtility() {
  }

  public static boolean copyInputStreamToFile(final InputStream inputStream, final String path,
                                              final long expectedByteCount) throws IOException {
    File tempFile = File.createTempFile("__telmetia", ".bin");
    OutputStream out = new FileOutputStream(tempFile);

    try {
      final byte[] buffer = new byte[1024];
      int len;
      // A read returning 0 also ends the loop, as does -1 at end of stream.
      while ((len = inputStream.read(buffer)) > 0) {
        out.write(buffer, 0, len);
      }
      out.flush();

      // With expectedByteCount 2048, a 2048-byte download is copied and true is returned; 2000
      // bytes returns false and leaves the destination untouched.
      if (tempFile.length() == expectedByteCount) {
        FileUtils.copyFile(tempFile, new File(path));

        return true;
      }

      FileUtils.forceDelete(tempFile);

      return false;
    } finally {
      // The nested finally blocks make each close and the temp-file delete run even if an earlier
      // step throws.
      try {
        out.close();
      } finally {
        try {
          inputStream.close();
        } finally {
          tempFile.delete();
        }
      }
    }
  }
}
