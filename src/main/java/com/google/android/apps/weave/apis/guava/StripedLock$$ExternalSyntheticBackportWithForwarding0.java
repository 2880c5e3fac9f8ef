/*
 * Declares an empty final class that has no fields or methods.
 */
package com.google.android.apps.weave.apis.guava;

public final class StripedLock$$ExternalSyntheticBackportWithForwarding0 {
}
