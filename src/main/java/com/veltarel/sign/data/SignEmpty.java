/*
 * An empty class with no fields or methods, holding no data.
 */
package com.veltarel.sign.data;

public class SignEmpty {
}
