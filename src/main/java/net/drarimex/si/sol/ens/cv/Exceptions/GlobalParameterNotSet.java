/*
 * Checked exception thrown by GlobalParams.getApplicationContext when no context is stored.
 */
package net.drarimex.si.sol.ens.cv.Exceptions;

public class GlobalParameterNotSet extends Exception {
    public GlobalParameterNotSet(String message) {
        super(message);
    }
}
