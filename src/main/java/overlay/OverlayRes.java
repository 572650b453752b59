package overlay;

import com.valvanex.hidephotovideo.tools.R;

/**
 * The texture that the overlay filter blends over the image.
 */
public abstract class OverlayRes {
    /**
     * This is not final, so it can be pointed at another drawable id while the app runs.
     */
    public static int texture = R.drawable.overlay_texture;
}
