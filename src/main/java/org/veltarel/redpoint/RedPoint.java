package org.veltarel.redpoint;

/**
 * A red dot that a module registers with RedPointManager.
 */
public interface RedPoint {
}
