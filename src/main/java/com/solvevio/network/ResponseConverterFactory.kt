package com.solvevio.network

import com.google.gson.Gson
import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonNull
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.google.gson.JsonPrimitive
import com.solvevio.json.GSON
import okhttp3.RequestBody
import okhttp3.ResponseBody
import org.json.JSONObject
import retrofit2.Call
import retrofit2.CallAdapter
import retrofit2.Converter
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type

/**
 * The one place where the backend's envelope {"ret": 1, "msg": "", "data": ...} is unwrapped.
 * ret 1 gives the service its declared type read from data (a service declaring ResponseData<T>
 * gets the whole envelope); any other ret becomes ClientErrorException(ret, msg, data). Request
 * bodies are written by Gson (JSONObject bodies as the JSON they hold).
 */
class ResponseConverterFactory private constructor(private val gson: Gson) : Converter.Factory() {

    private val requestFactory = GsonConverterFactory.create(gson)

    override fun requestBodyConverter(
        type: Type,
        parameterAnnotations: Array<out Annotation>,
        methodAnnotations: Array<out Annotation>,
        retrofit: Retrofit
    ): Converter<*, RequestBody>? =
        requestFactory.requestBodyConverter(type, parameterAnnotations, methodAnnotations, retrofit)

    override fun responseBodyConverter(
        type: Type,
        annotations: Array<out Annotation>,
        retrofit: Retrofit
    ): Converter<ResponseBody, *> = Converter<ResponseBody, Any?> { body ->
        body.use { unwrap(JsonParser.parseString(it.string()), type) }
    }

    private fun unwrap(root: JsonElement, type: Type): Any? {
        if (!root.isJsonObject || !root.asJsonObject.has(RET)) {
            throw ClientErrorException(ERR_BAD_ENVELOPE, "bad response", null)
        }
        val envelope: JsonObject = root.asJsonObject
        val ret = envelope.get(RET).asInt
        val msg = envelope.get(MSG)?.takeUnless { it.isJsonNull }?.asString
        val data: JsonElement = envelope.get(DATA) ?: JsonNull.INSTANCE
        if (ret != SUCCESS) {
            throw ClientErrorException(ret, msg, GSON.toOrgJson(data) as? JSONObject)
        }
        val raw = if (type is ParameterizedType) type.rawType else type
        return when {
            raw == ResponseData::class.java -> gson.fromJson<Any>(envelope, type)
            raw == Unit::class.java || raw == Void::class.java || raw == UnitEnvelope::class.java -> Unit
            raw == Any::class.java -> GSON.toOrgJson(data) ?: JSONObject()
            // A missing payload reads as an empty object, list or string, so non-null results stay non-null.
            data.isJsonNull -> runCatching { gson.fromJson<Any>(emptyPayload(raw), type) }.getOrNull()
            else -> gson.fromJson<Any>(data, type)
        }
    }

    private fun emptyPayload(raw: Type): JsonElement = when {
        raw == String::class.java -> JsonPrimitive("")
        raw is Class<*> && (raw.isArray || Collection::class.java.isAssignableFrom(raw)) -> JsonArray()
        else -> JsonObject()
    }

    companion object {
        const val SUCCESS = 1
        const val ERR_BAD_ENVELOPE = -1
        private const val RET = "ret"
        private const val MSG = "msg"
        private const val DATA = "data"

        @JvmStatic
        fun create(gson: Gson): ResponseConverterFactory = ResponseConverterFactory(gson)
    }
}

/** The envelope of a call whose result is Unit: read by ResponseConverterFactory, which checks its ret. */
class UnitEnvelope private constructor()

/**
 * Retrofit reads a Unit result with its own built-in converter, before ResponseConverterFactory
 * could see the envelope. A suspend call declared as Unit is read as [UnitEnvelope] instead, so its
 * error envelope still becomes ClientErrorException.
 */
object UnitEnvelopeCallAdapterFactory : CallAdapter.Factory() {
    override fun get(returnType: Type, annotations: Array<out Annotation>, retrofit: Retrofit): CallAdapter<*, *>? {
        if (getRawType(returnType) != Call::class.java || returnType !is ParameterizedType) return null
        if (getParameterUpperBound(0, returnType) != Unit::class.java) return null
        return object : CallAdapter<Any?, Call<Any?>> {
            override fun responseType(): Type = UnitEnvelope::class.java
            override fun adapt(call: Call<Any?>): Call<Any?> = call
        }
    }
}
