package lib.app.logger.file

/** Names shared by the app's file logging. */
class LogConstants {
    companion object {
        /** The folder, under the app's files, that holds the log files. */
        val LOG_FILES_DIR = "logs"
    }
}
