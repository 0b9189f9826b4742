package com.garnenix.us.maga.ui.auth

import android.content.Context
import com.garnenix.us.maga.tryActionWithLoginWhenFirstRegister as tryWithLogin

/** [action] runs once the user is logged in (see com.garnenix.us.maga.tryActionWithLogin). */
fun tryActionWithLoginWhenFirstRegister(context: Context, action: () -> Unit) = context.tryWithLogin(action)
