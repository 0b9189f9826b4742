package unnamed;

/** Asks the list to play the video at [position] (its item is [data]). */
public class VideoPlayEvent {
    private final int position;
    private final Object data;

    public VideoPlayEvent(int position, Object data) {
        this.position = position;
        this.data = data;
    }

    public int getPosition() {
        return position;
    }

    public Object getData() {
        return data;
    }

    public Object getTarget() {
        return data;
    }
}
