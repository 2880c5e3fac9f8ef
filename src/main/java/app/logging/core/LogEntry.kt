/*
 * Common shape of every log and analytics entry: category plus action.
 */
package app.logging.core

public interface LogEntry {
  public val category: String
  public val action: String
}
