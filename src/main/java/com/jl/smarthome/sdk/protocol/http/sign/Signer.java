/*
 * Keeps the SignAlgorithm passed to its constructor and exposes no methods.
 */
package com.jl.smarthome.sdk.protocol.http.sign;

public class Signer {
    private SignAlgorithm algorithm =null;

    public Signer(SignAlgorithm algorithm){
        this.algorithm = algorithm;
    }
}
