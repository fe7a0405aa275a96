/*
 * Stand-in for the service-registry generator's marker annotation (the generator can't be had): it marks a class as
 * the implementation of the service interfaces it implements. The registries in the code list those classes.
 */
package com.razerdp.annotations.modules;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.CLASS)
@Target(ElementType.TYPE)
public @interface ServiceImpl {
}
