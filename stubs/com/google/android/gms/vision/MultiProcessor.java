/*
 * Stand-in for Mobile Vision's MultiProcessor (com.google.android.gms:play-services-vision, not
 * served here): a processor that makes one tracker per detected item through its factory.
 * Only the members the app calls.
 */
package com.google.android.gms.vision;

public class MultiProcessor<T> implements Detector.Processor<T> {
    private final Factory<T> factory;

    public interface Factory<T> {
    }

    private MultiProcessor(Factory<T> factory) {
        this.factory = factory;
    }

    public static class Builder<T> {
        private final Factory<T> factory;

        public Builder(Factory<T> factory) {
            this.factory = factory;
        }

        public MultiProcessor<T> build() {
            return new MultiProcessor<>(factory);
        }
    }
}
