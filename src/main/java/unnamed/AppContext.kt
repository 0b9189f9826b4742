/*
 * Keeps the process Application and hands it out through several alias getters, plus a private
 * SharedPreferences file and a lookup of modules by class name. init stores the application and
 * registers it with ActivityStack and AppForeground. If get runs before init, the application is
 * fetched reflectively from ActivityThread and cached in the same field.
 */
package unnamed

import android.annotation.SuppressLint
import android.app.Application
import android.content.Context
import android.content.SharedPreferences
import cn.melsania.framework.exception.ServiceNotFoundException

/**
 * The application context, set once by App.initApplication, and the service locator over ModuleRegistry.
 */
object AppContext {
    /**
     * Not volatile; written by init and by the first get that finds it null.
     */
    private var app: Application? = null

    @JvmStatic
    fun init(application: Application) {
        app = application
        ActivityStack.register(application)
        AppForeground.register(application)
    }

    @JvmStatic
    fun get(): Application = app ?: currentApplication().also { app = it }

    @JvmStatic
    fun getApp(): Application = get()

    @JvmStatic
    fun getApplication(): Application = get()

    @JvmStatic
    fun getContext(): Context = get()

    val application: Application @JvmName("applicationValue") get() = get()

    val applicationContext: Context @JvmName("applicationContextValue") get() = get()

    @JvmStatic
    fun preferences(): SharedPreferences = get().getSharedPreferences(get().packageName + "_preferences", Context.MODE_PRIVATE)

    /** The module registered under the class name of [clazz]; throws ServiceNotFoundException when none is. */
    @JvmStatic
    fun <T> getService(clazz: Class<T>): T {
        @Suppress("UNCHECKED_CAST")
        return ModuleRegistry.get(clazz.name) as T? ?: throw ServiceNotFoundException(clazz.name)
    }

    @SuppressLint("PrivateApi")
    private fun currentApplication(): Application =
        Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null) as Application
}

