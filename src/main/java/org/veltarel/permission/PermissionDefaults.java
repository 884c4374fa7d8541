/*
 * Empty class with no fields or methods, holding no defaults.
 */
package org.veltarel.permission;

public class PermissionDefaults {
}
