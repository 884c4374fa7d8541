/*
 * An observable class with no members of its own beyond BaseObservable.
 */
package org.veltarel.finance.quotes.list.viewmodel;

import androidx.databinding.BaseObservable;

public class AllQuotesCustomViewModel extends BaseObservable {

}
