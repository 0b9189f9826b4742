/*
 * Holds one user tag mapped by Gson from jump_url, img_url and text, with isMore marking the
 * placeholder tag that expands a tag list.
 */
package com.garnenix.us.maga.ui.member.entity;

import android.text.TextUtils;

import java.io.Serializable;

import com.google.gson.annotations.SerializedName;

public class UserTagBean implements Serializable {

    @SerializedName("jump_url")
    public String jumpUrl;

    @SerializedName("img_url")
    public String url;
    @SerializedName("text")
    public String text;

    public boolean isMore;

    public boolean isMore() {
        return isMore;
    }

    /**
     * A more tag always counts as filled; any other tag needs an image URL or text, and jumpUrl
     * plays no part.
     */
    public boolean tagIsEmpty() {
        if (isMore) return false;
        return TextUtils.isEmpty(url) && TextUtils.isEmpty(text);
    }
}
