package unnamed;

import android.net.Uri;

import java.util.List;
import java.util.Map;

public interface MediaTrackProvider {

    /**
     * One shared instance, created when the interface is first initialized.
     */
    MediaTrackProvider DEFAULT = new DefaultMediaTrackProvider();

    /**
     * all tracks
     */
    MediaTrack[] getTracks();

    /**
     * create uri's tracks
     *
     * @param uri uri
     * @param headers header
     */
    MediaTrack[] createTracks(Uri uri, Map<String, List<String>> headers);
}
