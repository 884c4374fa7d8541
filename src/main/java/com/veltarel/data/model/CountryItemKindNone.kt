/*
 * Stateless singleton CountryItemKind; every reference is the same instance.
 */
package com.veltarel.data.model

object CountryItemKindNone : CountryItemKind()
