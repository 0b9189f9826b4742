package unnamed;

/**
 * The heights of the status bar (top) and the navigation bar (bottom), in pixels, as the screens
 * read them (statusBarHeight, topInset, as properties or calls).
 */
public final class SystemBarInsets {
    public final int top;
    public final int bottom;

    public SystemBarInsets(int top, int bottom) {
        this.top = top;
        this.bottom = bottom;
    }

    public int getStatusBarHeight() {
        return top;
    }

    public int statusBarHeight() {
        return top;
    }

    public int getTopInset() {
        return top;
    }

    public int topInset() {
        return top;
    }

    public int getTopMargin() {
        return top;
    }

    public int topMargin() {
        return top;
    }
}
