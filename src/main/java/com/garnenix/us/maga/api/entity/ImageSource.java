/*
 * Describes one size of an image as Gson reads it from the w, h and urls keys, and carries it
 * between components as a Parcel. getUrl, url and getUrlList all read the same list, with the
 * first two taking its head. The Parcel constructor reads width, height and the url list in the
 * order writeToParcel writes them.
 */
package com.garnenix.us.maga.api.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * One size of an image: its width, height and the urls that serve it, best first.
 */
public class ImageSource implements Parcelable {
    @SerializedName("w")
    private int width;
    @SerializedName("h")
    private int height;
    @SerializedName("urls")
    private ArrayList<String> urls;

    public ImageSource() {
    }

    public ImageSource(int width, int height, ArrayList<String> urls) {
        this.width = width;
        this.height = height;
        this.urls = urls;
    }

    protected ImageSource(Parcel in) {
        width = in.readInt();
        height = in.readInt();
        urls = in.createStringArrayList();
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

    public ArrayList<String> getUrls() {
        return urls;
    }

    /** The urls under the name the review views read them. */
    public ArrayList<String> getUrlList() {
        return urls;
    }

    public void setUrls(ArrayList<String> urls) {
        this.urls = urls;
    }

    /** The first url, or null when there is none. */
    public String getUrl() {
        // A null list and an empty list both give null, so callers test only the result. For the
        // list [a, b] it returns a.
        return urls == null || urls.isEmpty() ? null : urls.get(0);
    }

    public String url() {
        return getUrl();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(width);
        dest.writeInt(height);
        // writeStringList accepts a null list and createStringArrayList gives it back as null, so
        // a missing url list survives the round trip.
        dest.writeStringList(urls);
    }

    public static final Creator<ImageSource> CREATOR = new Creator<ImageSource>() {
        @Override
        public ImageSource createFromParcel(Parcel in) {
            return new ImageSource(in);
        }

        @Override
        public ImageSource[] newArray(int size) {
            return new ImageSource[size];
        }
    };
}
