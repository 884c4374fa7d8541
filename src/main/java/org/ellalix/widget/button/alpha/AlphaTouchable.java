package org.ellalix.widget.button.alpha;

/**
 * A view whose alpha follows its pressed and enabled state.
 */
public interface AlphaTouchable {

    void setNormalAlpha(float alpha);

    void setPressedAlpha(float alpha);

    void setDisabledAlpha(float alpha);

    void setNeedChangeAlphaWhenPress(boolean changeAlphaWhenPress);

    void setNeedChangeAlphaWhenDisable(boolean changeAlphaWhenDisable);
}
