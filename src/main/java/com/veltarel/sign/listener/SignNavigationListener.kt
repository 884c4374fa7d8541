package com.veltarel.sign.listener

/**
 * The switch that every sign-in page offers: on to the register page. Each page's own
 * SwitchListener adds the other targets; SignActivity implements them all.
 */
interface SignNavigationListener {
    fun switchRegisterFragment()
}
