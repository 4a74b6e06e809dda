/*
 * Stand-in for the Fuse resource injection library (org.jdesktop.fuse), written for this project.
 */
package org.jdesktop.fuse;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a field that a {@link ResourceInjector} fills with the value stored under {@link #key()}.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface InjectedResource {
    String key();
}
