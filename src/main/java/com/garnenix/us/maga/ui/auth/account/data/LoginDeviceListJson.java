/*
 * Gson-mapped response that carries the list of logged-in device records together with a key_code
 * string.
 */
package com.garnenix.us.maga.ui.auth.account.data;

import java.util.List;

import com.google.gson.annotations.SerializedName;

public class LoginDeviceListJson {
    @SerializedName("list")
    public List<LoginDeviceJson> list;

    @SerializedName("key_code")
    public String keyCode;
}
