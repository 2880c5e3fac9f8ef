/*
 * Stand-in for Lumberjack's ILogFilter (com.michaelflisar:lumberjack, not served here). The app
 * only hands one to FileLoggingTree. Only the members the app calls.
 */
package com.michaelflisar.lumberjack.filter;

public interface ILogFilter {
}
