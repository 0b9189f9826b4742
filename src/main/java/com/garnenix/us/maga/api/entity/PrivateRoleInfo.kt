/*
 * Holds role counts, a toast text and a member list parsed by Gson, parcelled by @Parcelize.
 */
package com.garnenix.us.maga.api.entity

import android.os.Parcelable
import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

@Keep
@Parcelize
data class PrivateRoleInfo(
    @SerializedName("total")
    var total: Int = 0,
    @SerializedName("cnt")
    var cnt: Int = 0,
    @SerializedName("create_permission_status")
    var createPermission: Int = 0,
    @SerializedName("create_upper_limit_status")
    var contLimit: Int = 0,
    @SerializedName("toast")
    var permissionToast: String = "",
    @SerializedName("list")
    var list: List<AiRoleMember>? = ArrayList(),
) : Parcelable {

    /**
     * True only for status code 1; 0 or any other value gives false.
     */
    fun hasCntLimit(): Boolean {
        return contLimit == 1
    }

    fun hasCreatePermission(): Boolean {
        return createPermission == 1
    }
}
