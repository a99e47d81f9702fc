package unnamed;

/** The rectangle of a FilterGLView that the picture is drawn into, in view pixels. */
public final class RenderViewport {
    /**
     * Public mutable fields, so every holder of this object sees changes in place.
     */
    public int x;
    public int y;
    public int width;
    public int height;
}
