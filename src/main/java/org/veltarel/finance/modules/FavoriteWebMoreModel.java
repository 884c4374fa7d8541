package org.veltarel.finance.modules;

/**
 * The "collect" button: WebViewActivity saves the page's news to the favourites instead of
 * jumping.
 */
public class FavoriteWebMoreModel extends WebMoreModel {
}
