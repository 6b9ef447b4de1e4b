/*
 * Checked exception whose only data is the caller-supplied message, passed to Exception.
 */
package net.drarimex.si.sol.ens.cv.Exceptions;

public class ApplicationContextNotSet extends Exception {
    public ApplicationContextNotSet (String message) {
        super(message);
    }
}
