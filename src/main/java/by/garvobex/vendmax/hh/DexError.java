/*
 * Plain set of error constants, with no fields or methods.
 */
package by.garvobex.vendmax.hh;

public enum DexError {
    NO_ERROR, CLEAR_COMM, PORT_OPEN, COMM_STATE, COMM_TIMEOUT, PURGE_COMM, CLEAR_COMM_FAILED
}
