package com.garnenix.us.maga.api.entity;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

/**
 * A plain image from the server config: one url (and one for night mode), its size, and whether it
 * is animated.
 */
public class ImageSourceEasy implements Parcelable {
    @SerializedName("url")
    private String url;
    @SerializedName("night_url")
    private String nightUrl;
    @SerializedName("w")
    private int width;
    @SerializedName("h")
    private int height;
    @SerializedName("fmt")
    private String fmt;

    public ImageSourceEasy() {
    }

    protected ImageSourceEasy(Parcel in) {
        url = in.readString();
        nightUrl = in.readString();
        width = in.readInt();
        height = in.readInt();
        fmt = in.readString();
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String url() {
        return url;
    }

    public String getImageUrl() {
        return url;
    }

    public String imageUrl() {
        return url;
    }

    public String getNightUrl() {
        return nightUrl;
    }

    public void setNightUrl(String nightUrl) {
        this.nightUrl = nightUrl;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public String getFmt() {
        return fmt;
    }

    /** Gif and animated webp formats, or a url ending in .gif. */
    public boolean isAnimated() {
        return "gif".equalsIgnoreCase(fmt) || "awebp".equalsIgnoreCase(fmt)
                || (url != null && url.toLowerCase().endsWith(".gif"));
    }

    /** Has a url to load. */
    public boolean isValid() {
        return !TextUtils.isEmpty(url);
    }

    /** The forms the home map reads: its size (width, height) and its image (url). */
    public ImageSourceEasy getSize() {
        return this;
    }

    public ImageSourceEasy getImage() {
        return this;
    }

    /** Has a url and a size to lay it out by. */
    public boolean isAvailable() {
        return isValid() && width > 0 && height > 0;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(url);
        dest.writeString(nightUrl);
        dest.writeInt(width);
        dest.writeInt(height);
        dest.writeString(fmt);
    }

    public static final Creator<ImageSourceEasy> CREATOR = new Creator<ImageSourceEasy>() {
        @Override
        public ImageSourceEasy createFromParcel(Parcel in) {
            return new ImageSourceEasy(in);
        }

        @Override
        public ImageSourceEasy[] newArray(int size) {
            return new ImageSourceEasy[size];
        }
    };
}
