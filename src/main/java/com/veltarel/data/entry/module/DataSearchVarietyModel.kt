/*
 * Value holder for five strings: event, country, level, date and title. Being a data class, it has
 * field-based equality.
 */
package com.veltarel.data.entry.module

data class DataSearchVarietyModel(val event: String,
                                  val country: String,
                                  val level: String,
                                  val date: String,
                                  val title: String)
