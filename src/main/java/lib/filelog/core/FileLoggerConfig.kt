package lib.filelog.core

import android.content.Context
import java.io.File

/**
 * Where and how a file logger writes: the folder, the file name and extension, the size at which
 * a new file starts and how many files are kept.
 */
class FileLoggerConfig private constructor(
    val fileLoggingMode: FileLoggingMode,
    val folderPath: String,
    val fileName: String,
    val fileExtension: String,
    val logFilesToKeep: Int,
    val fileSizeLimitBytes: Long,
    val logOnBackgroundThread: Boolean,
) {
    /** The file being written; older files carry .1, .2 ... before the extension. */
    fun logFile(index: Int = 0): File {
        val suffix = if (index == 0) "" else ".$index"
        val extension = if (fileExtension.isEmpty()) "" else ".$fileExtension"
        return File(folderPath, "$fileName$suffix$extension")
    }

    class FileLoggerConfigBuilder(context: Context) {
        private var fileLoggingMode = FileLoggingMode.FILE_SIZE_ROLLOVER
        private var folderPath: String = File(context.filesDir, "logs").absolutePath
        private var fileName = "log"
        private var fileExtension = "log"
        private var logFilesToKeep = 5
        private var fileSizeLimitBytes = DEFAULT_SIZE_LIMIT
        private var logOnBackgroundThread = false

        fun setFileLoggingMode(mode: FileLoggingMode) = apply { fileLoggingMode = mode }
        fun setFolderPath(path: String) = apply { folderPath = path }
        fun setFileName(name: String) = apply { fileName = name }
        fun setFileExtension(extension: String) = apply { fileExtension = extension.removePrefix(".") }
        fun setLogFilesToKeep(count: Int) = apply { logFilesToKeep = maxOf(1, count) }

        /** A size such as "2MB", "500KB" or "1048576"; text that is not a size keeps the default. */
        fun setFileSizeLimit(size: String) = apply { fileSizeLimitBytes = parseSize(size) ?: DEFAULT_SIZE_LIMIT }

        fun setLogOnBackgroundThread(background: Boolean) = apply { logOnBackgroundThread = background }

        fun build() = FileLoggerConfig(
            fileLoggingMode, folderPath, fileName, fileExtension, logFilesToKeep, fileSizeLimitBytes,
            logOnBackgroundThread,
        )
    }

    companion object {
        const val DEFAULT_SIZE_LIMIT = 1024L * 1024L

        @JvmStatic
        fun parseSize(size: String): Long? {
            val match = Regex("""\s*(\d+)\s*([KMG]?B?)\s*""", RegexOption.IGNORE_CASE).matchEntire(size) ?: return null
            val unit = when (match.groupValues[2].uppercase().removeSuffix("B")) {
                "K" -> 1024L
                "M" -> 1024L * 1024L
                "G" -> 1024L * 1024L * 1024L
                else -> 1L
            }
            return match.groupValues[1].toLongOrNull()?.times(unit)?.takeIf { it > 0 }
        }
    }
}
