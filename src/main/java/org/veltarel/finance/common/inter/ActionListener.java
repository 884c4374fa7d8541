/*
 * Callback contract with three hooks: action, finish and cancel.
 */
package org.veltarel.finance.common.inter;

public interface ActionListener {

    void onAction();

    void onFinish();

    void onCancel();
}
