/*
 * Gson-mapped record of one device that has logged into the account. Two records holding the same
 * non-empty did count as equal, so lists and sets can match a device by that field alone.
 */
package com.garnenix.us.maga.ui.auth.account.data;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

public class LoginDeviceJson {
    @SerializedName("did")
    public String did;

    @SerializedName("ut")
    public long ut;

    @SerializedName("name")
    public String name;

    @SerializedName("model")
    public String model;

    @SerializedName("location")
    public String location;

    @Override
    public boolean equals(Object obj) {
        if (obj instanceof LoginDeviceJson) {
            // A null or empty did never matches by value, so such a record falls back to identity
            // equality below.
            if (!TextUtils.isEmpty(did)) {
                if (TextUtils.equals(this.did, ((LoginDeviceJson) obj).did)) {
                    return true;
                }
            }
        }
        return super.equals(obj);
    }

    @Override
    public int hashCode() {
        // Consistent with equals: hash on a non-empty did, otherwise on identity.
        if (!TextUtils.isEmpty(did)) {
            return did.hashCode();
        }
        return super.hashCode();
    }
}
