package cn.galbelor.ktx.iar

import android.content.Intent

import unnamed.IARResult
import unnamed.InlineActivityResult

/**
 * Carries an activity result as an exception. The properties are read from the result once, when
 * the exception is built.
 */
class InlineActivityResultException(private val IARResult: IARResult) : Exception() {

    val data: Intent? = IARResult.data
    val requestCode: Int = IARResult.requestCode
    val resultCode: Int = IARResult.resultCode
    val inlineActivityResult: InlineActivityResult = IARResult.target
}
