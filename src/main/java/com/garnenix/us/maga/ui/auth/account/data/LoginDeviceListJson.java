package com.garnenix.us.maga.ui.auth.account.data;

import java.util.List;

import unnamed.JsonKey;

/**
 * Holds the device list and its key_code value as parsed.
 */
public class LoginDeviceListJson {
    @JsonKey("list")
    public List<LoginDeviceJson> list;

    @JsonKey("key_code")
    public String keyCode;
}
