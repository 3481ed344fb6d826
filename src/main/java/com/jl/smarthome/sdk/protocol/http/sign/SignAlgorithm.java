/*
 * Marker type with no methods, which Signer holds as its algorithm.
 */
package com.jl.smarthome.sdk.protocol.http.sign;

public interface SignAlgorithm {
}
