/*
 * Holds one media item, parsed by Gson through its serialized names and passed between Android
 * components as a Parcel. Its url getters resolve in layers: a source assigned by code (origin,
 * small) wins over the ImageDataList from JSON, and each url getter takes the first url of the
 * chosen ImageSource. The Media methods reuse these lookups, so mediaFormat, getDownloadUrl and
 * getVideoUrlInfo all derive from fmt, video and imageDataList. The Parcel constructor and
 * writeToParcel share one fixed field order, which must be changed on both sides together.
 */
package com.garnenix.us.maga.api.entity;

import android.graphics.Rect;
import android.os.Parcel;

import com.garnenix.us.maga.api.entity.maga.media.ImageDataList;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

import unnamed.VideoUrlInfo;

/**
 * One image (or video, gif) of a post, review or chat message. The JSON carries id, size, format,
 * type and its sizes under "urls"; the video and the post/review it belongs to are set by the code
 * that holds it (transient: never read from or written to JSON).
 */
public class Image implements Media {
    @SerializedName("id")
    private long id;
    @SerializedName("w")
    private int width;
    @SerializedName("h")
    private int height;
    @SerializedName("fmt")
    private String fmt;
    @SerializedName("type")
    private int type;
    @SerializedName("urls")
    private ImageDataList imageDataList;

    /**
     * Every transient field in this block is skipped by Gson but still written to and read back
     * from the Parcel, so a parcelled copy keeps this state.
     */
    private transient Video video;
    private transient ImageSource origin;
    private transient ImageSource small;
    private transient boolean localFile;
    private transient long postMid;
    private transient boolean postCanDownload;
    private transient long pid;
    private transient long tid;
    private transient long rid;
    private transient long reviewMid;
    private transient boolean forbidRecordReport;
    private transient long lastProgress;
    /**
     * Starts as an empty Rect so drawCacheRect returns a non-null Rect until setDrawRect replaces
     * it.
     */
    private transient Rect drawRect = new Rect();

    public Image() {
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them. Adding or moving a field on
     * only one side shifts every later read onto the wrong bytes.
     */
    protected Image(Parcel in) {
        id = in.readLong();
        width = in.readInt();
        height = in.readInt();
        fmt = in.readString();
        type = in.readInt();
        // Each optional object is preceded by the flag that writeOptional wrote. A 0 means null
        // and nothing follows; any other value means a body follows, read by that type's CREATOR.
        imageDataList = in.readInt() == 0 ? null : ImageDataList.CREATOR.createFromParcel(in);
        video = in.readInt() == 0 ? null : Video.CREATOR.createFromParcel(in);
        origin = in.readInt() == 0 ? null : ImageSource.CREATOR.createFromParcel(in);
        small = in.readInt() == 0 ? null : ImageSource.CREATOR.createFromParcel(in);
        // Booleans travel as ints written as 1 or 0, and any nonzero value reads back as true.
        localFile = in.readInt() != 0;
        postMid = in.readLong();
        postCanDownload = in.readInt() != 0;
        pid = in.readLong();
        tid = in.readLong();
        rid = in.readLong();
        reviewMid = in.readLong();
        forbidRecordReport = in.readInt() != 0;
        lastProgress = in.readLong();
        // A null Rect read back becomes a fresh empty one, so drawRect stays non-null after
        // unparcelling.
        Rect r = in.readParcelable(Rect.class.getClassLoader());
        drawRect = r == null ? new Rect() : r;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(id);
        dest.writeInt(width);
        dest.writeInt(height);
        dest.writeString(fmt);
        dest.writeInt(type);
        writeOptional(dest, imageDataList, flags);
        writeOptional(dest, video, flags);
        writeOptional(dest, origin, flags);
        writeOptional(dest, small, flags);
        dest.writeInt(localFile ? 1 : 0);
        dest.writeLong(postMid);
        dest.writeInt(postCanDownload ? 1 : 0);
        dest.writeLong(pid);
        dest.writeLong(tid);
        dest.writeLong(rid);
        dest.writeLong(reviewMid);
        dest.writeInt(forbidRecordReport ? 1 : 0);
        dest.writeLong(lastProgress);
        // writeParcelable records the Rect's class with its bounds, which is why the constructor
        // reads it with readParcelable and Rect's class loader.
        dest.writeParcelable(drawRect, flags);
    }

    /**
     * Writes a 1 followed by the object's fields, or a lone 0 for null, so the reader can test the
     * flag before reading a body.
     */
    private static void writeOptional(Parcel dest, android.os.Parcelable p, int flags) {
        if (p == null) {
            dest.writeInt(0);
        } else {
            dest.writeInt(1);
            p.writeToParcel(dest, flags);
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<Image> CREATOR = new Creator<Image>() {
        @Override
        public Image createFromParcel(Parcel in) {
            return new Image(in);
        }

        @Override
        public Image[] newArray(int size) {
            return new Image[size];
        }
    };

    public long getId() { return id; }
    public void setId(long id) { this.id = id; }
    public int getWidth() { return width; }
    public void setWidth(int width) { this.width = width; }
    public int getHeight() { return height; }
    public void setHeight(int height) { this.height = height; }
    public String getFmt() { return fmt; }
    public void setFmt(String fmt) { this.fmt = fmt; }
    public int getType() { return type; }
    public void setType(int type) { this.type = type; }
    public ImageDataList getImageDataList() { return imageDataList; }
    public void setImageDataList(ImageDataList imageDataList) { this.imageDataList = imageDataList; }
    public Video getVideo() { return video; }
    public void setVideo(Video video) { this.video = video; }
    public Video video() { return video; }
    public ImageSource getOrigin() { return origin; }
    public void setOrigin(ImageSource origin) { this.origin = origin; }
    public ImageSource getSmall() { return small; }
    public void setSmall(ImageSource small) { this.small = small; }
    public boolean getLocalFile() { return localFile; }
    public void setLocalFile(boolean localFile) { this.localFile = localFile; }
    public long getPostMid() { return postMid; }
    public void setPostMid(long postMid) { this.postMid = postMid; }
    public boolean getPostCanDownload() { return postCanDownload; }
    public void setPostCanDownload(boolean postCanDownload) { this.postCanDownload = postCanDownload; }
    public long getPid() { return pid; }
    public void setPid(long pid) { this.pid = pid; }
    public long getTid() { return tid; }
    public void setTid(long tid) { this.tid = tid; }
    public long getRid() { return rid; }
    public void setRid(long rid) { this.rid = rid; }
    public long getReviewMid() { return reviewMid; }
    public void setReviewMid(long reviewMid) { this.reviewMid = reviewMid; }
    public boolean getForbidRecordReport() { return forbidRecordReport; }
    public void setForbidRecordReport(boolean forbidRecordReport) { this.forbidRecordReport = forbidRecordReport; }
    public long getLastProgress() { return lastProgress; }
    public void setLastProgress(long lastProgress) { this.lastProgress = lastProgress; }
    public Rect getDrawRect() { return drawRect; }
    public void setDrawRect(Rect drawRect) { this.drawRect = drawRect; }

    /** The full-size source: the one set by code, else the best origin in the url list. */
    public ImageSource getOriginSource() {
        // An origin assigned through setOrigin takes precedence over the JSON url list. When there
        // is neither, the result is null.
        if (origin != null) return origin;
        return imageDataList == null ? null : imageDataList.getResolvedOrigin();
    }

    /** The small source: the one set by code, else the 360 size (or its fallbacks). */
    public ImageSource thumbnail() {
        // Follows the same precedence as getOriginSource: a source assigned through setSmall
        // first, then the list's pick, then null.
        if (small != null) return small;
        return imageDataList == null ? null : imageDataList.getAspect360OrFallback();
    }

    public String getOriginUrl() {
        ImageSource s = getOriginSource();
        return s == null ? null : s.getUrl();
    }

    public String getThumbUrl() {
        ImageSource s = thumbnail();
        return s == null ? null : s.getUrl();
    }

    public String getUrl() {
        return getOriginUrl();
    }

    public boolean isGif() {
        return "gif".equalsIgnoreCase(fmt);
    }

    /** A gif the server also serves as mp4. */
    public boolean isGifMp4() {
        // Requires fmt to be gif in any case, a url list, and a gif mp4 entry in it. A gif without
        // that entry gives false.
        return isGif() && imageDataList != null && imageDataList.getGifMp4() != null;
    }

    public boolean isVideo() {
        // Either signal is enough: an attached Video, or an fmt of mp4 in any case. So an mp4 with
        // no Video object still counts as a video.
        return video != null || "mp4".equalsIgnoreCase(fmt);
    }

    public boolean isLongPic() {
        // The tall-image check needs only the size, so a throwaway ImageSource with no urls
        // carries width and height.
        return Media.TallImageChecker.isTallImage(new ImageSource(width, height, null));
    }

    /** A long picture more than five times as tall as wide: shown from its top, not fitted. */
    public boolean isLargeLongPic() {
        // Float division keeps the fraction. At width 200 and height 1100 the ratio is 5.5 and
        // passes, where integer division would give 5 and fail. Height 1000 gives exactly 5 and
        // fails. Zero sizes are ruled out before dividing.
        return width > 0 && height > 0 && height / (float) width > 5f;
    }

    /** The url of the gif file itself (its original); null for anything but a gif. */
    /** The url of the picture, as the hot-image preloader names it. */
    public String getImageUrl() {
        return getUrl();
    }

    public String getGifUrl() {
        return isGif() ? getOriginUrl() : null;
    }

    /** An image of a review (not of the post) may be saved from the review's viewer. */
    public boolean isReviewCanDownload() {
        // Any nonzero review id allows saving, whatever postCanDownload holds.
        return rid != 0;
    }

    /** A video that sits in a review rather than in the post itself. */
    public boolean isCommentVideo() {
        return commentVideo || rid != 0;
    }

    /** Set by the review video row for a review's video, before its rid is known to be set. */
    private transient boolean commentVideo;

    public void setCommentVideo(boolean commentVideo) {
        this.commentVideo = commentVideo;
    }

    public boolean canDownload() {
        return postCanDownload;
    }

    public long videoDuration() {
        return video == null ? 0 : video.getDuration();
    }

    public ImageSource getVideoCover() {
        return thumbnail();
    }

    @Override
    public int mediaType() {
        return type;
    }

    @Override
    public long mediaId() {
        return id;
    }

    @Override
    public ImageSource resource() {
        return getOriginSource();
    }

    @Override
    public String mediaFormat() {
        // Videos and mp4-backed gifs report mp4. Otherwise the stored fmt is used, defaulting to
        // jpg when it is null or empty: a png image gives png, and a missing fmt gives jpg.
        if (isVideo() || isGifMp4()) return "mp4";
        return fmt == null || fmt.isEmpty() ? "jpg" : fmt;
    }

    @Override
    public long pId() {
        return pid;
    }

    @Override
    public boolean isVideoType() {
        return isVideo();
    }

    /** Every url of the chosen video quality, in order, to try one after another. */
    @Override
    public ArrayList<VideoUrlInfo> getVideoUrlInfo() {
        // Returns null rather than an empty list when there is no Video, no qualities, or no urls
        // in any quality.
        if (video == null) return null;
        List<VideoQualities> qualities = video.getVideoList();
        if (qualities == null || qualities.isEmpty()) return null;
        ArrayList<VideoUrlInfo> list = new ArrayList<>();
        // Flattens every quality in list order, skipping qualities whose urls are null, and tags
        // each url with its quality's resolution. Two qualities holding 2 urls and 1 url yield 3
        // entries.
        for (VideoQualities q : qualities) {
            if (q.getUrls() == null) continue;
            for (Urls u : q.getUrls()) {
                list.add(new VideoUrlInfo(u.getUrl(), u.getUniqueKey(), q.getResolution()));
            }
        }
        return list.isEmpty() ? null : list;
    }

    @Override
    public Rect drawCacheRect() {
        return drawRect;
    }

    @Override
    public String getDownloadTaskTag() {
        return MediaFiles.mediaFileKey(this);
    }

    @Override
    public String getDownloadUrl() {
        // Picks the first that is available: the Video's download url, then the gif's mp4 url,
        // then the origin url. With none of these it returns an empty string, not null.
        if (isVideo() && video != null && video.getDownloadURL() != null) return video.getDownloadURL();
        // isGifMp4 has already checked that imageDataList and its gif mp4 entry are non-null.
        if (isGifMp4()) return imageDataList.getGifMp4().getUrl();
        String url = getOriginUrl();
        return url == null ? "" : url;
    }

    @Override
    public String getFileName() {
        return MediaFiles.mediaFileName(this);
    }

    @Override
    public FileType getFileType() {
        return MediaFiles.fileTypeOf(this);
    }
}
