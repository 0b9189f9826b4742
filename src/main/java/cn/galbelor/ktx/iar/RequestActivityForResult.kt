/*
 * Wraps an Intent and optional launch options as a parcelable Request, so the request can be saved
 * and later started for a result from a fragment. startForResult passes both straight to the
 * fragment's startActivityForResult with the caller's request code.
 */
package cn.galbelor.ktx.iar

import android.content.Intent
import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable

import androidx.fragment.app.Fragment

class RequestActivityForResult(val intent: Intent, val options: Bundle?) : Request {

	/**
	 * Reads the fields in the order writeToParcel writes them; a missing Intent throws here, while
	 * null options are allowed.
	 */
	constructor(parcel: Parcel) : this(
		parcel.readParcelable(Intent::class.java.classLoader)!!,
		parcel.readParcelable(Bundle::class.java.classLoader)
	)

	override fun describeContents(): Int {
		return 0
	}

	override fun startForResult(fragment: Fragment, requestCode: Int) {
		fragment.startActivityForResult(intent, requestCode, options)
	}

	/**
	 * Intent first, then options, matching the parcel constructor above.
	 */
	override fun writeToParcel(parcel: Parcel, flags: Int) {
		parcel.writeParcelable(this.intent, flags)
		parcel.writeParcelable(options, flags)
	}

	companion object {
		/**
		 * Android looks up CREATOR as a static field, which JvmField provides.
		 */
		@JvmField
		val CREATOR: Parcelable.Creator<RequestActivityForResult> =
			object : Parcelable.Creator<RequestActivityForResult> {
				override fun createFromParcel(parcel: Parcel): RequestActivityForResult {
					return RequestActivityForResult(parcel)
				}

				override fun newArray(size: Int): Array<RequestActivityForResult?> {
					return arrayOfNulls(size)
				}
			}
	}
}
