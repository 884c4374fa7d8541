/*
 * Registers itself on the given lifecycle at construction and stores the wall-clock time of each
 * ON_RESUME in lastResumeTime; the pause handler currently does nothing.
 */
package org.veltarel.finance.common

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent

class MANPageHitHelper(
    lifecycle: Lifecycle,
    private val callback: PageHitCallback
) : LifecycleObserver {

    init {
        lifecycle.addObserver(this)
    }

    private var lastResumeTime = 0L

    interface PageHitCallback{


    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    fun onResume(){
        lastResumeTime = System.currentTimeMillis()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    fun onPause(){

    }

}
