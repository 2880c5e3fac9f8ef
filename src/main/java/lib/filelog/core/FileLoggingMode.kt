package lib.filelog.core

/** How a file logger moves to a new file. */
enum class FileLoggingMode {
    /** A new file starts when the current one reaches the size limit; older ones are numbered. */
    FILE_SIZE_ROLLOVER,
}
