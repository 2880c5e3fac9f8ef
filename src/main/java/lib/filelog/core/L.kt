package lib.filelog.core

import lib.filelog.core.format.LogFormatter

/** Settings shared by the file loggers. */
object L {
    /** Formats each line a file logger writes. */
    @JvmStatic
    var logFormatter: LogFormatter = LogFormatter(10, true, true)
}
