package com.google.android.apps.weave.apis.guava;

/**
 * Annotation for methods that are visible for testing. This is meant as a
 * notice that the annotated code should not actually be used except by tests.
 */
public @interface VisibleForTesting {
}
