package lib.app.logger.file

import android.util.Log
import lib.filelog.core.FileLoggerConfig
import lib.filelog.core.L
import timber.log.Timber
import java.io.File
import java.io.FileWriter
import java.io.IOException
import java.util.concurrent.Executors

/**
 * A Timber tree that appends each log line to the file named by [config], formatted by
 * [L.logFormatter]. When the file passes the size limit it becomes .1, older files move up one
 * number, and files past [FileLoggerConfig.logFilesToKeep] are deleted. Verbose lines are written
 * only in [debug] mode; [filter], when given, decides per priority and tag. A failing write is
 * dropped so that logging never breaks the caller.
 */
class FileLoggingTree(
    private val debug: Boolean,
    private val config: FileLoggerConfig,
    private val filter: ((priority: Int, tag: String?) -> Boolean)?,
) : Timber.Tree() {

    /** A daemon thread, so that logging never keeps the process alive. */
    private val executor = if (!config.logOnBackgroundThread) null else Executors.newSingleThreadExecutor { task ->
        Thread(task, "file-logging").apply { isDaemon = true }
    }

    override fun isLoggable(tag: String?, priority: Int): Boolean =
        (debug || priority > Log.VERBOSE) && (filter?.invoke(priority, tag) ?: true)

    override fun log(priority: Int, tag: String?, message: String, t: Throwable?) {
        val line = L.logFormatter.format(priority, tag, message)
        if (executor != null) executor.execute { write(line) } else write(line)
    }

    @Synchronized
    private fun write(line: String) {
        try {
            val file = config.logFile()
            file.parentFile?.mkdirs()
            if (file.length() >= config.fileSizeLimitBytes) {
                rollOver()
            }
            FileWriter(file, true).use { it.write(line + "\n") }
        } catch (ignored: IOException) {
            // The line is lost; the app goes on.
        }
    }

    private fun rollOver() {
        val keep = config.logFilesToKeep
        config.logFile(keep - 1).takeIf { keep > 1 }?.delete()
        for (index in keep - 2 downTo 0) {
            val from: File = config.logFile(index)
            if (from.exists()) {
                from.renameTo(config.logFile(index + 1))
            }
        }
        if (keep == 1) {
            config.logFile().delete()
        }
    }
}
