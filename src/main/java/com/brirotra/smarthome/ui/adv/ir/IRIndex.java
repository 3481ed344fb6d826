/*
 * Runtime-retained field annotation holding the IRSeq codes a key sends; callers use only the
 * first element.
 */
package com.brirotra.smarthome.ui.adv.ir;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target({ElementType.FIELD})
@Retention(RetentionPolicy.RUNTIME)
@Documented
public @interface IRIndex {
    int [] value() default {0};
}
