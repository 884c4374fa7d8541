/*
 * Declares an empty service interface marked with @CRYPTO(NormalCrypto).
 */
package com.veltarel.data.api

import org.veltarel.net.annotation.CRYPTO
import org.veltarel.netcrypto.NormalCrypto

@CRYPTO(NormalCrypto::class)
interface PlaceholderService
