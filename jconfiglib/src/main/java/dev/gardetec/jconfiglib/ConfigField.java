/*
 * Defines a field-only annotation kept at runtime, so reflection can read it and its comment.
 */
package dev.gardetec.jconfiglib;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.FIELD})
public @interface ConfigField {
    // Defaults to empty, so the comment can be left out.
    String comment() default "";
}
