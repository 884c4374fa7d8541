package com.veltarel.data;

/**
 * The card binders' release hook; the same contract as DataItemContract.
 */
public interface ItemLifecycle extends DataItemContract {
}
