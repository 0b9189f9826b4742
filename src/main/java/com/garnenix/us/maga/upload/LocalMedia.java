/*
 * Holds one picked picture or video as it moves through compression and upload into a post, and
 * carries it between screens as a Parcelable. The full constructor turns a null path or mime type
 * into an empty string and parses the content uri. The short constructor marks the item as picked
 * from the album with no server id, so needsUpload stays true until setRemoteId stores a positive
 * id; mediaId then switches from the local id to that id. writeToParcel and CREATOR must keep the
 * same field order, and publishType is not written, so it comes back as 0.
 */
package com.garnenix.us.maga.upload;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.Objects;

/**
 * A picture or video picked on the device (album, share, collection) on its way into a post or a
 * review. mediaType: 1 video, 2 image, 3 gif. remoteId is the server's media id once uploaded.
 */
public class LocalMedia implements Parcelable {
    private long id;
    private String path;
    private long size;
    private String mimeType;
    private int width;
    private int height;
    /**
     * Source of uri, first choice in getRealPath, and the url fallback in the short constructor.
     */
    private String uriString;
    private String compressPath;
    /**
     * When non-empty, uploadPath picks this over path.
     */
    private String url;
    private String thumbnail;
    private String sourceUrl;
    private String name;
    private int mediaType;
    private long duration;
    private int rotate;
    /**
     * Zero or less means not uploaded yet, for both needsUpload and mediaId.
     */
    private long remoteId;
    private String sourceId;
    /**
     * When false, needsUpload is always false and mediaId sends the local id unless a server id
     * was set.
     */
    private boolean fromAlbum;
    /**
     * Not parcelled; transient also keeps Gson from writing it. After unparcelling it is parsed
     * again from uriString.
     */
    private transient Uri uri;

    public LocalMedia(long id, String path, long size, String mimeType, int width, int height, String uriString,
                      String compressPath, String url, String thumbnail, String sourceUrl, String name,
                      int mediaType, long duration, int rotate, long remoteId, String sourceId, boolean fromAlbum) {
        this.id = id;
        this.path = path == null ? "" : path;
        this.size = size;
        // Empty strings instead of null let isVideo and isGif call toLowerCase on mimeType without
        // a null check; setMimeType keeps the same rule.
        this.mimeType = mimeType == null ? "" : mimeType;
        this.width = width;
        this.height = height;
        this.uriString = uriString;
        this.compressPath = compressPath;
        this.url = url;
        this.thumbnail = thumbnail;
        this.sourceUrl = sourceUrl;
        this.name = name;
        this.mediaType = mediaType;
        this.duration = duration;
        this.rotate = rotate;
        this.remoteId = remoteId;
        this.sourceId = sourceId;
        this.fromAlbum = fromAlbum;
        // The uri stays null when no uri string is given.
        if (uriString != null) this.uri = Uri.parse(uriString);
    }

    /** A media picked from the album (Matisse). */
    public LocalMedia(long id, String path, long size, String mimeType, int width, int height, String uriString) {
        // The url falls back from uriString to path. For example, uriString null and path "/a.jpg"
        // gives url "/a.jpg". remoteId 0 and fromAlbum true make needsUpload true until an upload
        // stores an id.
        this(id, path, size, mimeType, width, height, uriString, null, uriString != null ? uriString : path, null,
                null, null, 0, 0, 0, 0, null, true);
    }

    /**
     * The local id. getMediaId returns the same value, while mediaId prefers the server id once it
     * is set.
     */
    public long getId() { return id; }
    public void setId(long id) { this.id = id; }
    /** The album id, the one the picker's items carry. */
    public long getMediaId() { return id; }
    public String getPath() { return path; }
    public void setPath(String path) { this.path = path; }
    public long getSize() { return size; }
    public void setSize(long size) { this.size = size; }
    /** The media's kind under its other name: 1 video, 2 image, 3 gif. */
    public int getType() { return mediaType; }

    /** Where the media can be read when it has no file path: its content uri, else its address. */
    public String getRealPath() { return uriString != null ? uriString : url; }

    /** How the share page publishes the media: 1 video, 2 image, 3 gif; 0 before it is known. */
    private int publishType;
    public int getPublishType() { return publishType; }
    public void setPublishType(int publishType) { this.publishType = publishType; }
    public String getMimeType() { return mimeType; }
    public void setMimeType(String mimeType) { this.mimeType = mimeType == null ? "" : mimeType; }
    public int getWidth() { return width; }
    public void setWidth(int width) { this.width = width; }
    public int getHeight() { return height; }
    public void setHeight(int height) { this.height = height; }
    public String getUriString() { return uriString; }
    public String getCompressPath() { return compressPath; }
    public void setCompressPath(String compressPath) { this.compressPath = compressPath; }
    public String getUrl() { return url; }
    public void setUrl(String url) { this.url = url; }
    public String getThumbnail() { return thumbnail; }
    public void setThumbnail(String thumbnail) { this.thumbnail = thumbnail; }
    public String getSourceUrl() { return sourceUrl; }
    public void setSourceUrl(String sourceUrl) { this.sourceUrl = sourceUrl; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public int getMediaType() { return mediaType; }
    public void setMediaType(int mediaType) { this.mediaType = mediaType; }
    public long getDuration() { return duration; }
    public void setDuration(long duration) { this.duration = duration; }
    public int getRotate() { return rotate; }
    public void setRotate(int rotate) { this.rotate = rotate; }
    public long getRemoteId() { return remoteId; }
    public void setRemoteId(long remoteId) { this.remoteId = remoteId; }
    public String getSourceId() { return sourceId; }
    public void setSourceId(String sourceId) { this.sourceId = sourceId; }
    public Uri getUri() { return uri; }
    /**
     * Changes only the parsed uri, not uriString, so getRealPath and the parcel still use the old
     * string.
     */
    public void setUri(Uri uri) { this.uri = uri; }

    public boolean isFromAlbum() { return fromAlbum; }
    /**
     * Either test is enough: mediaType 0 with mimeType "video/mp4" counts as a video.
     */
    public boolean isVideo() { return mediaType == 1 || mimeType.toLowerCase().contains("video"); }
    /**
     * Either test is enough: mediaType 2 with mimeType "image/gif" still counts as a gif.
     */
    public boolean isGif() { return mediaType == 3 || mimeType.toLowerCase().contains("gif"); }

    /** True while the media has no server id: it must be uploaded before it can be sent. */
    public boolean needsUpload() { return remoteId <= 0 && fromAlbum; }
    /**
     * Gives the same answer as needsUpload under a second name.
     */
    public boolean needUpload() { return needsUpload(); }

    /** The id to send: the server id once uploaded, else the own id (collected media). */
    public long mediaId() { return remoteId > 0 ? remoteId : id; }

    /** The file to upload: the compressed copy when there is one. */
    public String uploadPath() { return compressPath != null && !compressPath.isEmpty() ? compressPath : path; }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof LocalMedia)) return false;
        LocalMedia that = (LocalMedia) o;
        // Only id and path count, so an item still matches its earlier copy after compression or
        // upload. hashCode must use the same two fields.
        return id == that.id && Objects.equals(path, that.path);
    }

    @Override
    public int hashCode() { return Objects.hash(id, path); }

    @Override
    public int describeContents() { return 0; }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        // The write order must match the argument order read in createFromParcel. A field added in
        // one place and not the other shifts every later read.
        out.writeLong(id);
        out.writeString(path);
        out.writeLong(size);
        out.writeString(mimeType);
        out.writeInt(width);
        out.writeInt(height);
        out.writeString(uriString);
        out.writeString(compressPath);
        out.writeString(url);
        out.writeString(thumbnail);
        out.writeString(sourceUrl);
        out.writeString(name);
        out.writeInt(mediaType);
        out.writeLong(duration);
        out.writeInt(rotate);
        out.writeLong(remoteId);
        out.writeString(sourceId);
        // The boolean is written as 1 or 0 and read back as readInt() == 1.
        out.writeInt(fromAlbum ? 1 : 0);
    }

    public static final Creator<LocalMedia> CREATOR = new Creator<LocalMedia>() {
        @Override
        public LocalMedia createFromParcel(Parcel in) {
            // Reading goes through the full constructor, so a null path or mime type comes back as
            // an empty string and uri is parsed again.
            return new LocalMedia(in.readLong(), in.readString(), in.readLong(), in.readString(), in.readInt(),
                    in.readInt(), in.readString(), in.readString(), in.readString(), in.readString(),
                    in.readString(), in.readString(), in.readInt(), in.readLong(), in.readInt(), in.readLong(),
                    in.readString(), in.readInt() == 1);
        }

        @Override
        public LocalMedia[] newArray(int size) { return new LocalMedia[size]; }
    };
}
