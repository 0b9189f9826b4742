package unnamed;

import android.net.Uri;

import com.google.android.exoplayer2.upstream.DataSource;

import java.io.IOException;
import java.util.List;
import java.util.Map;

/**
 * A {@link DataSource} that reads chunked custom metadata from upstream.
 */
public final class ChunkedDataSource implements DataSource {

  /** A listener for data chunks. */
  public interface ChunkListener {

    /**
     * Called for each non-empty chunk that is read.
     *
     * @param dataChunk A buffer that holds the data in the chunk.
     */
    void onChunk(ByteParser dataChunk);
  }

  public final DataSource upstream;
  public final int chunkSize;

  public final byte[] singleByte;
  public final ChunkListener listener;

  /**
   * Counts the data bytes left before the next metadata chunk. When it reaches 0, read consumes
   * one metadata chunk before returning more data.
   */
  public int bytesRemaining;

  /**
   * Constructs a new instance.
   *
   * @param upstream The upstream source from which chunked custom metadata should be read.
   * @param chunkSize The number of data bytes between chunks. Must be greater than 0.
   * @param listener A data listener.
   */
  public ChunkedDataSource(DataSource upstream, int chunkSize, ChunkListener listener) {
    // A zero chunkSize would make read start with a metadata chunk before any data.
    Checks.checkArgument(chunkSize > 0);
    this.upstream = upstream;
    this.chunkSize = chunkSize;
    this.listener = listener;
    singleByte = new byte[1];
    bytesRemaining = chunkSize;
  }

  @Override
  public void g(TransferListener transferListener) {
    Checks.checkNotNull(transferListener);
    upstream.g(transferListener);
  }

  @Override
  public long b(DataSpec dataSpec) {
    throw new UnsupportedOperationException();
  }

  @Override
  public int read(byte[] buffer, int offset, int readLength) throws IOException {
    if (bytesRemaining == 0) {
      if (!readNextChunk()) {
        return -1;
      }
      bytesRemaining = chunkSize;
    }

    // Caps the request so a single read never crosses into a chunk. For example, with chunkSize
    // 4096 and readLength 8192, at most 4096 bytes are read.
    int bytesRead = upstream.read(buffer, offset, Math.min(bytesRemaining, readLength));
    if (bytesRead != -1) {
      bytesRemaining -= bytesRead;
    }
    return bytesRead;
  }

  @Override
  public Uri getUri() {
    return upstream.getUri();
  }

  @Override
  public Map<String, List<String>> d() {
    return upstream.d();
  }

  @Override
  public void close() {
    throw new UnsupportedOperationException();
  }

  /**
   * Returns false on end of input, either before the length byte or partway through the chunk.
   * Returns true when a whole chunk was consumed, even if it was empty.
   */
  public final boolean readNextChunk() throws IOException {
    if (upstream.read(singleByte, 0, 1) == -1) {
      return false;
    }
    // The length byte counts units of 16 bytes. For example, 0x03 means 48 bytes, and the largest
    // value, 0xFF, means 4080.
    int chunkSize = (singleByte[0] & 0xFF) << 4;
    if (chunkSize == 0) {
      return true;
    }

    // A new buffer is allocated for each chunk, so the listener can keep the ByteParser it
    // receives.
    byte[] chunk = new byte[chunkSize];
    int bytesRead = 0;
    while (bytesRead < chunkSize) {
      int readResult = upstream.read(chunk, bytesRead, chunkSize - bytesRead);
      if (readResult == -1) {
        return false;
      }
      bytesRead += readResult;
    }

    // Trim trailing bytes containing 0.
    while (chunkSize > 0 && chunk[chunkSize - 1] == 0) {
      chunkSize--;
    }

    if (chunkSize > 0) {
      // Only the trimmed length is exposed. For example, a 48-byte chunk ending in 5 zero bytes
      // reaches the listener as 43 bytes.
      listener.onChunk(new ByteParser(chunk, chunkSize));
    }

    return true;
  }
}
