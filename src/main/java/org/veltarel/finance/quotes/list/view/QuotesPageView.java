/*
 * A page-level view type that adds nothing beyond QuotesListView.
 */
package org.veltarel.finance.quotes.list.view;

public interface QuotesPageView extends QuotesListView {
}
