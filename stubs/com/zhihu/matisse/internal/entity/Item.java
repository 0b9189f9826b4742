package com.zhihu.matisse.internal.entity;

import android.net.Uri;

/**
 * Stand-in for Matisse's picked-media entry (com.zhihu.android:matisse is not served): only the
 * fields the app reads. b is the format, c the width, d the height, f the file path.
 */
public class Item {
    public long id;
    public String data;
    public long size;
    public String mimeType;
    public Uri uri;
    public long duration;
    public String b;
    public int c;
    public int d;
    public String f;
}
