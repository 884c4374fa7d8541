package org.veltarel.permission.check;

/**
 * A probe that tries what a permission guards. It answers true when the try works and throws
 * when the system refuses it.
 */
interface DeniedStateChecker {

    boolean isPermissionDenied() throws Throwable;
}
