package com.garnenix.us.maga.ui.widget.login

/**
 * The taps a LoginWidgetView reports, one listener per way of signing in.
 */
interface LoginClickListeners {
    interface OnPhoneClickListener {
        fun onClick()
    }

    interface OnEmailClickListener {
        fun onClick()
    }

    interface OnGoogleClickListener {
        fun onClick()
    }

    interface OnFacebookClickListener {
        fun onClick()
    }
}
