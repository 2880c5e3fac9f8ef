/*
 * Callback that decides whether a piece of text is valid for a given length.
 */
package app.callbacks;

public interface ValidityChecker {
	boolean valid(String txt, int length);
}
