package com.solvevio.analytics.apm

import android.content.Context
import java.util.Collections
import unnamed.ea2

class APMInitializer : ea2<Boolean> {
    override fun b(context: Context): Boolean {
        return true
    }

    override fun a(): MutableList<Class<out ea2<*>>> {
        // Immutable despite the MutableList type; adding to it throws.
        return Collections.emptyList()
    }
}
