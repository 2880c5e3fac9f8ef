/*
 * Stand-in for Lumberjack's FileLoggingSetup (com.michaelflisar:lumberjack, not served here):
 * the file a FileLoggingTree writes to.
 */
package com.michaelflisar.lumberjack;

import java.io.File;

public class FileLoggingSetup {
    final File logFile;

    public FileLoggingSetup(File logFile) {
        this.logFile = logFile;
    }
}
