/*
 * A login prompt banner that hides itself once the user is logged in, dismisses it, or taps login.
 * The dismissed flag lives in the companion object, so every instance shares it and only this
 * class sets it. A dismissal also raises a counter kept in the login-guide preferences. The login
 * button opens LoginActivity when the context resolves to a FragmentActivity.
 */
package com.garnenix.us.maga.ui.widget.login

import android.content.Context
import android.content.Intent
import android.util.AttributeSet
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentActivity
import com.garnenix.us.maga.MagaSharedPreferences
import com.garnenix.us.maga.R
import com.garnenix.us.maga.UiConfig
import com.garnenix.us.maga.ui.auth.AuthManager
import com.garnenix.us.maga.ui.auth.LoginActivity
import unnamed.DefaultCallback
import unnamed.GuideBinding
import unnamed.Logger2
import unnamed.launch

class LoginGuideView @JvmOverloads constructor(context: Context, attrs : AttributeSet? = null)
    : ConstraintLayout(context, attrs), AuthManager.LoginStateListener
{

    private lateinit var binding: GuideBinding

    companion object{
        /**
         * Shared by the whole process: once any instance sets it, isShowing is false everywhere,
         * and nothing here sets it back.
         */
        var dismissed = false
            private set

        /** Whether the guide is still up: it has not been dismissed yet. */
        fun isShowing(): Boolean = !dismissed
    }

    init {
        binding = GuideBinding.bind(View.inflate(context, R.layout.view_login_guide, this))
        initView()
    }


    fun initView() {
        // Already logged in at construction: the banner hides and the buttons are never wired.
        if (AuthManager.instance.isLoggedIn()) {
            visibility = GONE
            return
        }
        binding.run {
            btnDismiss.setOnClickListener {
                visibility = GONE
                // Reads, increments and writes the count through the preference getter and setter;
                // the write uses apply, so it reaches disk asynchronously.
                showGuideCount++
                dismissed = true
            }
            btnLogin.setOnClickListener {
                context?.run {
                    if (!AuthManager.instance.isLoggedIn()) {
                        try {
                            // Resolves the hosting activity from this context through the UI
                            // helper.
                            val activity = UiConfig.uiHelper.findActivity(this)
                            // The login screen opens only from a FragmentActivity. The banner hides
                            // either way.
                            if (activity is FragmentActivity) {
                                activity.launch(Intent(this, LoginActivity::class.java), {
                                    it.getData()
                                }, DefaultCallback())
                            }
                        } catch (e: Throwable) {
                            // Any failure to open the screen is logged under the tag
                            // tryActionWithLogin and swallowed, and the banner still hides below.
                            e.printStackTrace()
                            Logger2.logError("tryActionWithLogin", e)
                        }
                        visibility = GONE
                        dismissed = true
                    }
                }
            }
        }
    }

    // Number of times the login hint has been dismissed, persisted in the login guide preferences
    private  var showGuideCount: Int
        get() = UiConfig.uiHelper.getPreferences(MagaSharedPreferences.LoginGuide).getInt("show_login_hint_cnt", 0)
        set(value) = UiConfig.uiHelper.getPreferences(MagaSharedPreferences.LoginGuide).edit().putInt("show_login_hint_cnt", value).apply()


    override fun onLoginStateChanged(isLoggedIn: Boolean) {
        // Uses AuthManager's current state rather than the isLoggedIn argument; a logout leaves
        // the banner as it is.
        if (AuthManager.instance.isLoggedIn()) {
            visibility = GONE
            dismissed = true
        }
    }

    fun setUpdateRefreshListener(listener: UpdateRefreshListener) {
    }

    interface UpdateRefreshListener
}
