/*
 * Decodes DVB subtitle samples into a StaticCueList. The constructor reads two unsigned short
 * values from the first initialization entry and passes them to the parser as subpage and
 * ancillary page IDs. decode clears parser state first when reset is true.
 */
package unnamed;

import java.util.List;

public final class DvbSubtitleDecoder extends SubtitleDecoderBase {
  public final DvbParser decoder;

  public DvbSubtitleDecoder(List<byte[]> initializationData) {
    super("DvbDecoder");
    ByteParser buffer = new ByteParser(initializationData.get(0));
    int subpageId = buffer.readUnsignedShort();
    int ancillaryPageId = buffer.readUnsignedShort();
    decoder = new DvbParser(subpageId, ancillaryPageId);
  }

  @Override
  public CueTimeline decode(byte[] data, int size, boolean reset) {
    if (reset) {
      decoder.reset();
    }
    return new StaticCueList(decoder.decode(data, size));
  }
}
