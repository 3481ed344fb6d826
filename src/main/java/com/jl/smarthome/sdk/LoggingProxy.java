/*
 * Wraps an object in a JDK dynamic proxy that prints the method name before and after each call
 * through the target's interfaces, then forwards the call to the stored target.
 */
package com.jl.smarthome.sdk;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

/**
 * dynamic proxy.
 */
public class LoggingProxy implements InvocationHandler {

    private Object target;

    /**
     * Only the target's own interfaces are proxied, and each call replaces the single stored
     * target, so one handler serves one target at a time.
     */
    public Object createProxy(Object target) {
        this.target = target;
        return Proxy.newProxyInstance(target.getClass().getClassLoader(),
                target.getClass().getInterfaces(), this);
    }

    @Override
    public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
        System.out.println(method.getName() + " before...");
        Object result;
        try {
            result = method.invoke(target, args);
        } catch (InvocationTargetException e) {
            throw e.getTargetException();
        }
        System.out.println(method.getName() + " after...");
        return result;
    }
}
