/*
 * Hosts the password, verification-code and register fragments in one container, with the password
 * fragment shown first. Each fragment calls one of the three switch methods, and that swaps which
 * fragment is visible. The activity reads the user name, password and request code from the
 * launching intent, and fragments read them back after a successful login. The agreement checkbox
 * pushes its state into the loadingFlag of all three fragments. The companion open tries the
 * phone-auth screen first and falls back to start, which builds the intent and picks how to launch
 * it.
 */
package com.veltarel.sign

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment

import com.veltarel.account.isLoggedIn
import com.veltarel.sign.ui.AliYunAuthLoginActivity
import com.veltarel.sign.util.AgreementNavigator
import com.veltarel.sign.util.PhoneAuthHelper

import org.ellalix.img.ImageLoader
import org.ellalix.router.EventRouter
import org.veltarel.finance.common.AbstractActivity
import org.veltarel.finance.model.LoginKoudaiEvent

/**
 * 描述：登录注册入口，密码登录/验证码登录/注册  密码登录- > 验证码登录/注册
 */
class SignActivity : AbstractActivity(), SignInCodeFragment.SwitchListener,SignInPasswordFragment.SwitchListener {

    private lateinit var tvCloseSign: TextView
    private lateinit var tvUseRisk: TextView
    private lateinit var tvPrivateRisk: TextView
    private lateinit var cBox: CheckBox
    private lateinit var ivTop: ImageView
    private lateinit var tvFlag: TextView

    /**
     * Stays 0 when the intent has no "reqCode" extra, but start always puts one.
     */
    var reqCode = 0

    /**
     * All three fragments are created with the activity, so each switch reuses the same instance.
     * They also receive checkbox state before they are ever added.
     */
    private val passwordFragment: SignInPasswordFragment = SignInPasswordFragment.newInstance()
    private val codeFragment: SignInCodeFragment = SignInCodeFragment.newInstance()
    private val registerFragment: SignInRegisterFragment = SignInRegisterFragment.newInstance()
    /**
     * addInitialFragment adds whatever this points to during onCreate, which is always the
     * password fragment.
     */
    private var currentFragment: Fragment = passwordFragment

    /**
     * SignFragment.onUserLoaded passes these to LoginHelper. They stay empty when the intent
     * carries no such extras.
     */
    var userName = ""
    var password = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasStatusBar(false)
        setContentView_No_ActionBar(R.layout.activity_sign)

        tvCloseSign = findViewById(R.id.tv_close_sign)
        // The close button's top margin is set to the status bar height so that it sits below that
        // area.
        val layoutParams = tvCloseSign.layoutParams as ConstraintLayout.LayoutParams
        layoutParams.topMargin = getStatusBarHeight(this)
        tvCloseSign.layoutParams = layoutParams
        tvUseRisk = findViewById(R.id.tv_use_risk)
        tvPrivateRisk = findViewById(R.id.tv_private_risk)
        ivTop = findViewById(R.id.view_circle_flag)
        cBox = findViewById(R.id.checkbox)
        tvFlag = findViewById<TextView>(R.id.tv_sign_tip_flag)

        addInitialFragment()
        readIntentExtras()

        ImageLoader.loadImage(this, ContextCompat.getDrawable(this, R.drawable.logo_dl), ivTop, null)

        tvCloseSign.setOnClickListener {
            finish()
        }

        tvUseRisk.setOnClickListener {
            AgreementNavigator.openUserAgreement(this@SignActivity)
        }

        tvPrivateRisk.setOnClickListener {
            AgreementNavigator.openPrivacyAgreement(this@SignActivity)
        }

        // Copies the checked state into every fragment, including ones not yet added. Until the
        // box changes, each flag keeps its default of false.
        cBox.setOnCheckedChangeListener { _, isChecked ->
            codeFragment.loadingFlag = isChecked
            passwordFragment.loadingFlag = isChecked
            registerFragment.loadingFlag = isChecked
        }
    }

    /**
     * Despite the name, this shows the code fragment; switchSignCodeFragment calls it.
     */
    private fun setupSwipeBackListener() {
        currentFragment = codeFragment
        showCurrentFragment()
    }

    private fun returnToMainIfNeeded() {
        currentFragment = passwordFragment
        showCurrentFragment()
    }

    /**
     * Changes the header tip text as well, and switching to the other fragments does not restore
     * it.
     */
    private fun switchToRegisterFragment() {
        currentFragment = registerFragment
        tvFlag.text = "注册，掌上汇讯"
        showCurrentFragment()
    }

    /**
     * Removes any fragment already in the container, such as one the fragment manager restored,
     * before adding currentFragment, so copies do not stack. commitAllowingStateLoss lets the
     * commit run even after state is saved.
     */
    private fun addInitialFragment() {
        val fragmentTransaction = supportFragmentManager.beginTransaction()
        for (fragment in supportFragmentManager.fragments) {
            if (fragment.id == R.id.fl_sign_content) {
                fragmentTransaction.remove(fragment)
            }
        }
        fragmentTransaction.add(R.id.fl_sign_content, currentFragment)
        fragmentTransaction.show(currentFragment)
        fragmentTransaction.commitAllowingStateLoss()
    }

    private fun readIntentExtras() {
        intent?.let {
            if (it.hasExtra("userName")) {
                // The !! relies on hasExtra, and start puts only non-empty strings under this key.
                userName = it.getStringExtra("userName")!!
            }
            if (it.hasExtra("password")) {
                password = it.getStringExtra("password")!!
            }
            if (it.hasExtra("reqCode")) {
                reqCode = it.getIntExtra("reqCode", -1)
            }
        }
    }

    /**
     * The fragments list is read before this transaction commits, so a newly added fragment is not
     * in it; it becomes visible by being added. Every other added fragment is hidden. For example,
     * the first switch from password to code adds the code fragment, and the loop sees only the
     * password fragment and hides it.
     */
    private fun showCurrentFragment() {
        val fragmentTransaction = supportFragmentManager.beginTransaction()
        val fragments = supportFragmentManager.fragments
        if (!currentFragment.isAdded) {
            fragmentTransaction.add(R.id.fl_sign_content, currentFragment)
        }

        for (fragment in fragments) {
            if (currentFragment == fragment) {
                fragmentTransaction.show(currentFragment)
            } else {
                fragmentTransaction.hide(fragment)
            }
        }

        fragmentTransaction.commitAllowingStateLoss()
    }

    /**
     * Lets the fragments close the base activity's loading dialog.
     */
    fun closeLoading() {
        closeLoadingDialog()
    }

    /**
     * Lets the fragments show the base activity's loading dialog with a tip.
     */
    fun showLoading(tip: String) {
        showLoadingDialog(tip)
    }

    override fun switchSignCodeFragment() {
        setupSwipeBackListener()
    }

    override fun switchRegisterFragment() {
        switchToRegisterFragment()
    }

    override fun switchSignPasswordFragment() {
        returnToMainIfNeeded()
    }



    override fun onDestroy() {
        // LoginKoudaiEvent(3) is posted only when the screen closes without a login. It is posted before
        // super.onDestroy.
        if(isFinishing && !isLoggedIn()){
            EventRouter.getInstance().post(LoginKoudaiEvent(3))
        }
        super.onDestroy()
    }

    companion object {
        fun open(context: Context, userName: String?, password: String?, requestCode: Int) {
            // When phone auth is available, the auth screen is tried first. Any exception there
            // falls back to start with the same arguments.
            if (PhoneAuthHelper.isAuthAvailable(context.applicationContext)) {
                try {
                    AliYunAuthLoginActivity.openActivity(context, userName, password, requestCode, false)
                } catch (ex: Exception) {
                    start(context, userName, password, requestCode)
                }
            } else {
                start(context, userName, password, requestCode)
            }
        }

        fun start(context: Context, userName: String?, password: String?, requestCode: Int) {
            val intent = Intent(context, SignActivity::class.java)
            if (!TextUtils.isEmpty(userName)) {
                intent.putExtra("userName", userName)
            }
            if (!TextUtils.isEmpty(password)) {
                intent.putExtra("password", password)
            }

            // Always put, even when it is -1.
            intent.putExtra("reqCode", requestCode)

            // CLEAR_TOP and SINGLE_TOP reuse an existing SignActivity on top of the stack instead
            // of stacking a new one.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
            if (context is Activity) {
                // Any value from 0 upward starts the activity for a result. For example, -1 gives
                // a plain startActivity.
                if (requestCode > -1) {
                    context.startActivityForResult(intent, requestCode)
                } else {
                    context.startActivity(intent)
                }
                context.overridePendingTransition(R.anim.cricle_comment_ppw, R.anim.cricle_comment_close_ppw)
            } else {
                // A non-Activity context needs NEW_TASK to start an activity. No transition is
                // overridden on this path.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                context.startActivity(intent)
            }
        }
    }
}
