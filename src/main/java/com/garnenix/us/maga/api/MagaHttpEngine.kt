/*
 * Turns Retrofit service interfaces into dynamic proxies that choose a base URL per interface and
 * forward each call to a real Retrofit service. Every call goes through dispatchInvoke, which
 * resolves the host, fetches a Retrofit for that URL from getRetrofit and invokes the matching
 * method. All Retrofit instances share one lazily built OkHttpClient whose DNS lookups go through
 * lookupHost. Hosts and Retrofit instances are cached in concurrent maps for the object's
 * lifetime, and initialize sets up TLS and network state once.
 */
package com.garnenix.us.maga.api

import android.content.Context
import android.text.TextUtils
import com.google.gson.Gson
import com.garnenix.us.maga.getSimpleClassName
import okhttp3.Dns
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory
import com.solvevio.network.ResponseConverterFactory
import com.solvevio.network.UnitEnvelopeCallAdapterFactory
import rx.Observable
import rx.schedulers.Schedulers
import unnamed.ApiParams
import unnamed.CommonHeaderInterceptor
import unnamed.Constant
import unnamed.DispatcherFactory
import unnamed.ExceptionLogger
import unnamed.HttpClientConfigurator
import unnamed.HttpDnsManager
import unnamed.JsonUtils
import unnamed.LocalDns
import unnamed.Logger
import unnamed.NetworkInterceptor
import unnamed.NetworkUtils
import unnamed.RollbackHandler
import unnamed.RollbackInterceptor
import unnamed.RxScheduler
import unnamed.ServiceHost
import unnamed.SslSocketFactoryWrapper
import unnamed.TlsHelper
import unnamed.UrlUtils
import java.lang.reflect.InvocationTargetException
import java.lang.reflect.Method
import java.lang.reflect.Proxy
import java.net.InetAddress
import java.net.UnknownHostException
import java.security.GeneralSecurityException
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.TimeUnit

object MagaHttpEngine {
  private var initialized = false
  private val mHttpClient: OkHttpClient by lazy {
    buildHttpClientBuilder().build()
  }
  private val mGson: Gson by lazy {
    JsonUtils.getGson()
  }
  /**
   * Built once, on first use, from ApiParams.apiHost, so later changes to that value are not
   * picked up.
   */
  private val mDefaultHost: String by lazy {
    "http://${ApiParams.apiHost}"
  }
  private val mRxJavaCallAdapterFactory: RxJavaCallAdapterFactory by lazy {
    RxJavaCallAdapterFactory.createWithScheduler(RxScheduler())
  }

  /**
   * Keyed by base URL, so there is one Retrofit per distinct host.
   */
  private val retrofitCache: MutableMap<String, Retrofit> = ConcurrentHashMap()

  /**
   * Keyed by interface name, with the resolved host URL as the value.
   */
  private val hostCache: MutableMap<String, String> = ConcurrentHashMap()

  /**
   * A ServiceHost annotation wins when its hostAddress is a valid URL; otherwise the default host
   * is used. The result is cached either way. A thrown exception falls back to the default without
   * caching, and a null class simply gets the default.
   */
  private fun <T> resolveServiceHost(service: Class<T>?): String {
    var host = mDefaultHost
    if (service != null) {
      try {
        if (hostCache.containsKey(service.name)) {
          return hostCache[service.name] ?: mDefaultHost
        }
        service.getAnnotation(
          ServiceHost::class.java
        )?.apply {
          if (UrlUtils.isValidUrl(hostAddress)) {
            host = hostAddress
          }
        }
        hostCache[service.name] = host
      } catch (e: Exception) {
        host = mDefaultHost
      }
    }
    return host
  }

  private fun buildHttpClientBuilder(): OkHttpClient.Builder {
    // Application interceptors run in the order they are added, so RollbackInterceptor sees each
    // request before CommonHeaderInterceptor does.
    return OkHttpClient.Builder().apply {
      dispatcher(DispatcherFactory.create("Network"))
    }.apply {
      protocols(Constant.Http.PROTOCOLS)
    }.addInterceptor(
      RollbackInterceptor(RollbackHandler())
    ).addInterceptor(
      CommonHeaderInterceptor()
    ).apply {
      HttpClientConfigurator.configure(this)
    }.apply {
      val status = SslSocketFactoryWrapper({
        mutableMapOf<Any, Any>()
      })
      // If installing the wrapped socket factory fails, the error is printed and the builder keeps
      // its default TLS setup.
      try {
        sslSocketFactory(status, SslSocketFactoryWrapper.trustManager())
      } catch (e: GeneralSecurityException) {
        e.printStackTrace()
      }
    }
      .addNetworkInterceptor(NetworkInterceptor()).connectTimeout(10, TimeUnit.SECONDS)
      .readTimeout(15, TimeUnit.SECONDS).writeTimeout(15, TimeUnit.SECONDS)
      .dns(object : Dns {
        override fun lookup(hostname: String): List<InetAddress> = lookupHost(hostname)
      })
  }

  /**
   * An IP from HttpDnsManager is a literal, so getAllByName parses it without a network lookup;
   * when there is no IP, the hostname goes to LocalDns.
   */
  @Throws(UnknownHostException::class)
  private fun lookupHost(hostname: String): List<InetAddress> {
    val ip = HttpDnsManager.instance().getIp(hostname)
    return if (ip != null) {
      listOf(*InetAddress.getAllByName(ip)).apply {
        Logger.debug("OkHttpDns", "inetAddresses:${this}")
      }
    } else {
      LocalDns.lookup(hostname)
    }
  }

  /**
   * Proxies made here are always synchronous, so Observable results are not moved to the IO
   * scheduler.
   */
  @Suppress("UNCHECKED_CAST")
  fun <I> createService(service: Class<I>): I {
    return createServiceProxy(service, true)
  }

  @Suppress("UNCHECKED_CAST")
  private fun <I> createServiceProxy(serviceClass: Class<I>, sync: Boolean): I {
    return Proxy.newProxyInstance(
      serviceClass.classLoader,
      arrayOf(serviceClass as Class<*>)
    ) { _, method, args ->
      dispatchInvoke(serviceClass, sync, method, args)
    } as I
  }

  @Suppress("UNCHECKED_CAST")
  private fun <I> dispatchInvoke(
    serviceClass: Class<I>,
    sync: Boolean,
    method: Method,
    args: Array<out Any>?
  ): Any? {
    // The host is resolved at call time. For Observable methods, defer means the Retrofit service
    // is built only on subscription, and reflection failures surface as onError with the
    // underlying cause unwrapped.
    val apiHost = resolveServiceHost(serviceClass)
    return if (method.returnType == Observable::class.java) {
      Observable.defer<Any> {
        val realService = getRetrofit(apiHost).create(serviceClass)
        try {
          method.invoke(realService, *(args ?: arrayOf<Any>())) as Observable<Any>
        } catch (e: IllegalAccessException) {
          e.printStackTrace()
          Observable.error<Any>(e)
        } catch (e: InvocationTargetException) {
          e.printStackTrace()
          Observable.error<Any>(e.targetException ?: e)
        }
      }.let {
        if (sync) {
          it
        } else {
          it.subscribeOn(Schedulers.io())
        }
      }
    } else {
      // Other return types run immediately: the same-named method with identical parameter types
      // is looked up on the generated Retrofit class and invoked.
      val realInstance = getRetrofit(apiHost).create(serviceClass)
      val realServiceClz: Class<*> = (realInstance as Any).javaClass
      val realMethod: Method = realServiceClz.getMethod(method.name, *method.parameterTypes)
      if (args == null) {
        realMethod.invoke(realInstance)
      } else {
        realMethod.invoke(realInstance, *args)
      }
    }
  }

  fun initialize(context: Context) {
    // The flag is set before the work, so a failing NetworkUtils.init is logged once and not
    // retried on later calls.
    if (initialized) {
      return
    }
    initialized = true
    TlsHelper.install()
    try {
      NetworkUtils.init(context)
    } catch (ex: Throwable) {
      ExceptionLogger.log(getSimpleClassName(this), ex)
    }
  }

  private fun getRetrofit(apiHost: String): Retrofit {
    // An empty host falls back to the default URL. Retrofit tries call adapter factories in
    // registration order, so UnitEnvelopeCallAdapterFactory gets the first chance at each return
    // type.
    val baseUrl = if (TextUtils.isEmpty(apiHost)) {
      mDefaultHost
    } else {
      apiHost
    }
    if (retrofitCache[baseUrl] == null) {
      retrofitCache[baseUrl] =
        Retrofit.Builder().baseUrl(baseUrl).addConverterFactory(ResponseConverterFactory.create(mGson))
          .addCallAdapterFactory(UnitEnvelopeCallAdapterFactory)
          .addCallAdapterFactory(mRxJavaCallAdapterFactory).client(mHttpClient).build()
    }
    return retrofitCache[baseUrl]!!
  }
}
