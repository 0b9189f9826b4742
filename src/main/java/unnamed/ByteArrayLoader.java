package unnamed;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DataSource;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.nio.ByteBuffer;

/**
 * A {@link ModelLoader} for converting byte array into a specific data type, obtainable by a
 * {@link DataFetcher}.
 * <p>
 * 将 byte array 转换为指定的数据类型的 {@link DataFetcher}
 *
 * @param <Data> The type of data that will be loaded from the byte array.
 */
public class ByteArrayLoader<Data> implements ModelLoader<byte[], Data> {

  public final ByteArrayConverter<Data> converter;

  public ByteArrayLoader(ByteArrayConverter<Data> converter) {
    this.converter = converter;
  }

  @Override
  public LoadData<Data> buildLoadData(byte[] model, int width, int height,
      LoadOptions options) {
    // The same array instance backs both the cache key and the fetcher. Width, height and options
    // are ignored, so one array gives the same load data at any requested size.
    return new LoadData<>(
        new ByteArrayKey(model),
        new ByteArrayFetcher<>(model, converter));
  }

  @Override
  public boolean handles(byte[] model) {
    // Every byte array is accepted, including an empty one. The content is never inspected here.
    return true;
  }

  /**
   * A {@link ModelLoaderFactory} for creating {@link ByteArrayLoader}s that convert byte
   * arrays into {@link java.io.InputStream}s.
   * <p>
   * 将字节数组转成 {@link java.io.InputStream}
   */
  public static class ByteArrayInputStreamFactory implements ModelLoaderFactory<byte[], InputStream> {

    @Override
    public void teardown() {
      // Do nothing.
    }

    @Override
    public ModelLoader<byte[], InputStream> build(MultiModelLoaderFactory multiFactory) {
      return new ByteArrayLoader<>(new ByteArrayConverter<InputStream>() {

        @Override
        public Class<InputStream> getDataClass() {
          return InputStream.class;
        }

        @Override
        public InputStream convert(byte[] model) {
          // ByteArrayInputStream reads the given array directly rather than a copy, so later
          // changes to the array show through.
          return new ByteArrayInputStream(model);
        }
      });
    }
  }

  /**
   * A {@link ModelLoaderFactory} for creating {@link ByteArrayLoader}s that convert byte
   * arrays into {@link java.nio.ByteBuffer}s.
   * <p>
   * 将字节数组转成 {@link java.nio.ByteBuffer}
   */
  public static class ByteArrayBufferFactory implements ModelLoaderFactory<byte[], ByteBuffer> {

    @Override
    public void teardown() {
      // Do nothing.
    }

    @Override
    public ModelLoader<byte[], ByteBuffer> build(MultiModelLoaderFactory multiFactory) {
      return new ByteArrayLoader<>(new ByteArrayConverter<ByteBuffer>() {

        @Override
        public Class<ByteBuffer> getDataClass() {
          return ByteBuffer.class;
        }

        @Override
        public ByteBuffer convert(byte[] model) {
          // ByteBuffer.wrap shares the array, so the buffer and the array see each other's
          // changes.
          return ByteBuffer.wrap(model);
        }
      });
    }
  }

  /**
   * A {@link DataFetcher} that converts byte arrays into a decodable model.
   *
   * @param <Data> The type of data that will be obtained from the array.
   */
  public static class ByteArrayFetcher<Data> implements DataFetcher<Data> {
    public final byte[] data;
    public final ByteArrayConverter<Data> converter;

    public ByteArrayFetcher(byte[] data, ByteArrayConverter<Data> converter) {
      this.data = data;
      this.converter = converter;
    }

    @Override
    public Class<Data> getDataClass() {
      // Taken from the converter so the fetcher always reports the type its factory produces.
      return converter.getDataClass();
    }

    @Override
    public void cleanup() {
      // Do nothing.
    }

    @Override
    public void cancel() {
      // Do nothing.
    }

    @Override
    public void loadData(
        Priority priority, DataCallback<? super Data> callback) {
      // Conversion runs synchronously on the calling thread and always reports data. An exception
      // from convert propagates to the caller instead of reaching the callback.
      callback.onDataReady(this.converter.convert(this.data));
    }

    @Override
    public DataSource getDataSource() {
      // LOCAL because the bytes are already in memory and no I/O happens.
      return DataSource.LOCAL;
    }
  }

  /**
   * Converts a byte array into some desired data type.
   * <p>
   * 字节数据转成指定的数据格式
   *
   * @param <Data> The type to convert the data into.
   */
  public interface ByteArrayConverter<Data> {
    /**
     * Returns the class of the final converted type.
     */
    Class<Data> getDataClass();

    /**
     * Convert the byte array into the desired data type.
     *
     * @param model The byte array to convert.
     * @return The converted data type.
     */
    Data convert(byte[] model);
  }
}
