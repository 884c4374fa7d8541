package com.welnolin.finance.mvp;

/**
 * Base of the view interfaces that screens implement for their presenters.
 */
public interface BaseView extends ViewConfig {
}
