package com.telmetia.logging.entry

import app.logging.core.LogEntry
import app.logging.core.MessageLogEntry
import app.logging.core.ThrowableLogEntry
import app.logging.core.ThrowableMessageLogEntry

/** The older names of the log entry types. */
typealias IAlEntry = LogEntry
typealias IAlLogEntry = MessageLogEntry
typealias IAlExceptionEntry = ThrowableLogEntry
typealias IAlExceptionLogEntry = ThrowableMessageLogEntry
