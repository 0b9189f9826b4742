package unnamed;

/** Turns the screen's swipe-back gesture on or off (off while the comment input is open). */
public class SwipeBackStateEvent {
    private final boolean enabled;

    public SwipeBackStateEvent(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return enabled;
    }
}
