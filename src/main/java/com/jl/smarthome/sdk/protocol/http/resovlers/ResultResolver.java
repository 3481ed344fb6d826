/*
 * ResolverChain calls accepts first, and calls resolve only when accepts returns true.
 */
package com.jl.smarthome.sdk.protocol.http.resovlers;

public interface ResultResolver {
    public boolean resolve(ResolveContext context);
    public boolean accepts(ResolveContext context);
}
