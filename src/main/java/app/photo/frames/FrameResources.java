/*
 * Holds the three frame drawable IDs as one shared array, in fixed order.
 */
package app.photo.frames;

import com.IxnoVio.photosframes.R;

public class FrameResources {
    public static final int[] frames = {R.drawable.frame_a, R.drawable.frame_b, R.drawable.frame_c};
}
