package com.garnenix.us.maga.ui.auth.account.data;

import android.text.TextUtils;

import unnamed.JsonKey;

public class LoginDeviceJson {
    @JsonKey("did")
    public String did;

    @JsonKey("ut")
    public long ut;

    @JsonKey("name")
    public String name;

    @JsonKey("model")
    public String model;

    @JsonKey("location")
    public String location;

    @Override
    public boolean equals(Object obj) {
        // Devices match on a non-empty did; with an empty or null did, equality falls back to
        // identity.
        if (obj instanceof LoginDeviceJson) {
            if (!TextUtils.isEmpty(did)) {
                if (TextUtils.equals(this.did, ((LoginDeviceJson) obj).did)) {
                    return true;
                }
            }
        }
        return super.equals(obj);
    }
}
