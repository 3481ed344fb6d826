/*
 * Implements SignAlgorithm, which declares no methods, so it adds no behaviour.
 */
package com.jl.smarthome.sdk.protocol.http.sign;

public class DefaultSigner implements SignAlgorithm {
}
