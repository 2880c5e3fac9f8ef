/*
 * Builds Gson ExclusionStrategy objects that skip any field carrying at least one of the given
 * annotations. The private constructor keeps the factory from being instantiated. Whether the
 * strategy applies to serialization, deserialization or both depends on how it is registered with
 * GsonBuilder.
 */
package com.telmetia.leopard.api.generic.gsonannotations;

import com.google.gson.ExclusionStrategy;
import com.google.gson.FieldAttributes;

import java.lang.annotation.Annotation;

/**
 * Factory to exclude fields with Annotation for GSON serialization
 *
 * Example:
 *      [ @Exclude Boolean isHidden; ]
 *
 *      -> will exclude isHidden from serialization.
 */
public class ExclusionStrategyFactory {
    private ExclusionStrategyFactory() {    }

    public static ExclusionStrategy excludeFieldsAnnotatedWith(
            final Class<? extends Annotation>... annotations) {

        return new ExclusionStrategy() {
            // ===========================================================
            // Override Methods / Callbacks
            // ===========================================================

            @Override
            public boolean shouldSkipField(FieldAttributes f) {
                // A linear scan over the annotations. If none were passed, the loop never runs and
                // no field is skipped. getAnnotation can only see annotations with runtime
                // retention, which Exclude has.
                for (Class<? extends Annotation> annotation : annotations) {
                    if (f.getAnnotation(annotation) != null) {
                        return true;
                    }
                }
                return false;
            }

            @Override
            public boolean shouldSkipClass(Class<?> clazz) {
                // Only fields are filtered here; whole classes are never skipped.
                return false;
            }
        };

    }
}
