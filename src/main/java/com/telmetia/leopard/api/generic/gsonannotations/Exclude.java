package com.telmetia.leopard.api.generic.gsonannotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Annotation for Field to exclude from serialization
 *
 * Use with ExclusionStrategyFactory
 *
 * Example:
 *      [ @Exclude Boolean isHidden; ]
 *
 *      -> will exclude isHidden from serialization.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.FIELD})
public @interface Exclude {
}
