/*
 * Annotation kept at runtime and allowed only on other annotation types. It sets a graph's default
 * transition style class, route string and visibility, and every attribute has a default.
 */
package com.ramcosta.composedestinations.annotation;

import com.ramcosta.composedestinations.animations.NavHostAnimatedDestinationStyle;
import com.ramcosta.composedestinations.animations.defaults.NoTransitions;
import com.ramcosta.composedestinations.annotation.parameters.CodeGenVisibility;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(value=RetentionPolicy.RUNTIME)
@Target(value={ElementType.ANNOTATION_TYPE})
public @interface NavHostGraph {
	// Falls back to NoTransitions when no style class is given. Any replacement must extend
	// NavHostAnimatedDestinationStyle.
	public Class<? extends NavHostAnimatedDestinationStyle> defaultTransitions() default NoTransitions.class;

	public String route() default "@ramcosta.destinations.annotation-navgraph-route@";

	// PUBLIC unless set. INTERNAL is the only other value CodeGenVisibility offers.
	public CodeGenVisibility visibility() default CodeGenVisibility.PUBLIC;
}
