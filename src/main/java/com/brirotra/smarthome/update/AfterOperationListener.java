/*
 * Callback for when an update check or its prompt ends without a download.
 */
package com.brirotra.smarthome.update;

public interface AfterOperationListener {
    public void afterDismiss();

}
