/*
 * Three nullable lists of string rules for content, additional and source.
 */
package com.veltarel.news.model

data class XPathRule(
        val contentRule: List<String>?,
        val additionalRule: List<String>?,
        val sourceRule: List<String>?
)
