/*
 * Runtime-retained method annotation carrying a test id and issue key, both empty by default.
 */
package com.melsania.rest.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface TestCase {
	
	String id() default "";
	String jiraKey() default "";

}
