/*
 * Empty marker interface with no methods; it serves only as a type.
 */
package com.veltarel.data.api;

public interface DataMarker {

}
