/*
 * Builds a horizontal row of sign-in buttons from a layout and lets a screen attach one listener
 * per button. Each setter wraps its listener in a plain click listener on the matching view.
 */
package com.garnenix.us.maga.ui.widget.login

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import com.garnenix.us.maga.R

/**
 * A row of sign-in buttons (phone, e-mail, Google, Facebook) on the login screen.
 */
class LoginWidgetView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    LinearLayout(context, attrs) {

    init {
        orientation = HORIZONTAL
        // Inflating with this view as root adds the layout's views as children, so the setters
        // below find their buttons only after this runs.
        View.inflate(context, R.layout.view_login_widget, this)
    }

    fun setPhoneClickListener1(listener: LoginClickListeners.OnPhoneClickListener) {
        // Calling this again replaces the earlier listener on the button.
        findViewById<View>(R.id.login_widget_phone).setOnClickListener { listener.onClick() }
    }

    fun setEmailClickListener1(listener: LoginClickListeners.OnEmailClickListener) {
        findViewById<View>(R.id.login_widget_email).setOnClickListener { listener.onClick() }
    }

    fun setGoogleClickListener1(listener: LoginClickListeners.OnGoogleClickListener) {
        findViewById<View>(R.id.login_widget_google).setOnClickListener { listener.onClick() }
    }

    fun setFaceBookClickListener1(listener: LoginClickListeners.OnFacebookClickListener) {
        findViewById<View>(R.id.login_widget_facebook).setOnClickListener { listener.onClick() }
    }
}
