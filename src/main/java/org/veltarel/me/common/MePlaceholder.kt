/*
 * Declares an empty class with no members or behavior.
 */
package org.veltarel.me.common

class MePlaceholder
