package cn.galbelor.ktx.iar

import android.content.Intent

import unnamed.ActivityResultHolder
import unnamed.IARResult
import unnamed.InlineActivityResult

/**
 * Carries an activity result as an exception. The properties are read from the result once, when
 * the exception is built.
 */
class InlineActivityResultException(private val IARResult: IARResult) : Exception() {

    /** From a result delivered through IntentLauncher; its request is rebuilt from the result's data. */
    constructor(result: ActivityResultHolder) : this(
        unnamed.IARResult(InlineActivityResult(RequestActivityForResult(result.data ?: Intent(), null)), result.requestCode, result.resultCode, result.data)
    )

    val data: Intent? = IARResult.data
    val requestCode: Int = IARResult.requestCode
    val resultCode: Int = IARResult.resultCode
    val inlineActivityResult: InlineActivityResult = IARResult.target
}
