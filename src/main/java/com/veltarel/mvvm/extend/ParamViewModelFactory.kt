/*
 * Ignores the requested class and returns the lambda's model by unchecked cast, allowing
 * constructor arguments.
 */
package com.veltarel.mvvm.extend

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

class ParamViewModelFactory<VM : ViewModel>(private val creator: () -> VM) : ViewModelProvider.Factory {

    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return creator() as T
    }

}
