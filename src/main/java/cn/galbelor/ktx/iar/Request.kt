/*
 * Contract for a parcelable request that launches itself from a fragment.
 */
package cn.galbelor.ktx.iar

import android.os.Parcelable

import androidx.fragment.app.Fragment

interface Request : Parcelable {
	@Throws(Exception::class)
	fun startForResult(fragment: Fragment, requestCode: Int)
}
