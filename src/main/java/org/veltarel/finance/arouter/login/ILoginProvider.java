/*
 * Provider interface for login that adds no methods to BaseIProvider.
 */
package org.veltarel.finance.arouter.login;

import org.ellalix.arouter.BaseIProvider;

public interface ILoginProvider extends BaseIProvider {

}
