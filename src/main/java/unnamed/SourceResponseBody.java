/*
 * Serves a response body from fixed values: a stored length, an optional media type string and one
 * buffered source.
 */
package unnamed;

import javax.annotation.Nullable;

public final class SourceResponseBody extends ResponseBody {
    @Nullable public final String mediaType;
    public final long contentLengthValue;
    public final BufferedSource bodySource;

    public SourceResponseBody(@Nullable String mediaType, long contentLengthValue,
                                         BufferedSource bodySource) {
        this.mediaType = mediaType;
        this.contentLengthValue = contentLengthValue;
        this.bodySource = bodySource;
    }

    @Override public long contentLength() {
        return contentLengthValue;
    }

    @Override public MediaType contentType() {
        // Parses the stored string on every call; with no media type the result is null.
        return mediaType != null ? MediaType.parse(mediaType) : null;
    }

    @Override public BufferedSource source() {
        return bodySource;
    }
}
