/*
 * Stand-in for Lumberjack's FileLoggingTree (com.michaelflisar:lumberjack, not served here): a
 * Timber tree that appends each log line to the setup's file (and, in debug mode, to logcat).
 */
package com.michaelflisar.lumberjack;

import android.util.Log;

import com.michaelflisar.lumberjack.filter.ILogFilter;

import java.io.FileWriter;
import java.io.IOException;
import java.io.Writer;

import timber.log.Timber;

public class FileLoggingTree extends Timber.Tree {
    private final boolean debugMode;
    private final FileLoggingSetup setup;
    private final ILogFilter filter;

    public FileLoggingTree(boolean debugMode, FileLoggingSetup setup, ILogFilter filter) {
        this.debugMode = debugMode;
        this.setup = setup;
        this.filter = filter;
    }

    @Override
    protected void log(int priority, String tag, String message, Throwable t) {
        if (debugMode) Log.println(priority, tag == null ? "FileLoggingTree" : tag, message);
        synchronized (setup) {
            try (Writer w = new FileWriter(setup.logFile, true)) {
                w.write(priority + " " + (tag == null ? "" : tag) + ": " + message + "\n");
            } catch (IOException e) {
                throw new IllegalStateException("log file not writable: " + setup.logFile, e);
            }
        }
    }
}
