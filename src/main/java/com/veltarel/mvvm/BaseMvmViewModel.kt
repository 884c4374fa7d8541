/*
 * View model base whose constructor accepts only an Application instance; any other Context throws
 * IllegalArgumentException before the held context field is set.
 */
package com.veltarel.mvvm

import android.app.Application
import android.content.Context

/**
 * mvvm指定application类型的上下文
 * */
abstract class BaseMvmViewModel(appContext: Context) : BaseViewModel() {


    private val applicationContext: Context

    init {
        if (appContext is Application) {
            applicationContext = appContext
        } else {
            throw IllegalArgumentException("context must be ApplicationContext")
        }
    }
}
