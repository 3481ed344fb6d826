/*
 * Marks a class with the op names it handles, plus an optional handler class, read at runtime by
 * ClassScanner. ClassScanner reads it only from classes. An op that is claimed twice keeps its
 * first class.
 */
package com.jl.smarthome.sdk.core.annotation;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.TYPE, ElementType.FIELD})
public @interface OpHandler {
	/**
	 * 对应的op名称
	 * 可对应多个
	 * 一个op不能同时对应多个model
	 */
	String[] ops() default "";
	/**
	 * op对应的model类
	 */
	Class<?> handler() default Object.class;
	/**
	 * 为true时handler记入类型表而非model表
	 */
	boolean cached() default false;
}
