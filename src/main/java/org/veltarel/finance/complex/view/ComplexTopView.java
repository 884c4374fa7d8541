/*
 * Declares the view callbacks for showing top info and a message string.
 */
package org.veltarel.finance.complex.view;

import com.welnolin.finance.mvp.BaseView;

import org.veltarel.finance.complex.module.ComplexTopModelInfo;

public interface ComplexTopView extends BaseView {
    void showTopInfo(ComplexTopModelInfo info);

    void showMessage(String msg);
}
