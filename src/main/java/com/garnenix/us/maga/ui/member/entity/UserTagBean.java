package com.garnenix.us.maga.ui.member.entity;

import android.text.TextUtils;

import java.io.Serializable;

import unnamed.f95;

public class UserTagBean implements Serializable {

    @f95("jump_url")
    public String jumpUrl;

    @f95("img_url")
    public String url;
    @f95("text")
    public String text;

    public boolean isMore;

    public boolean isMore() {
        return isMore;
    }

    /**
     * The more tag counts as non-empty even without image or text, so it is always rendered.
     */
    public boolean tagIsEmpty() {
        if (isMore) return false;
        return TextUtils.isEmpty(url) && TextUtils.isEmpty(text);
    }
}
