/*
 * Generic interface with no members; implementing it adds no methods.
 */
package org.veltarel.common;

public interface Marker<T> {
}
