/*
 * Moves and scales the view it is attached to, keeping per-gesture state in fields between onTouch
 * calls, so one instance follows one gesture at a time. ACTION_DOWN resets the mode and records
 * the finger, ACTION_POINTER_DOWN records the base spacing and scale, and ACTION_MOVE applies
 * either a translation or a scale from those values.
 */
package app.photo.frames.touch;

import android.view.MotionEvent;
import android.view.View;

// One finger drags the view by its travel; two scale it by the change in their spacing, and then the
// gesture only zooms until every finger is up.
public class ZoomTouchListener implements View.OnTouchListener {
    /**
     * lastX/lastY are raw screen positions; startSpacing and startScale are taken when a further
     * finger lands.
     */
    private float lastX, lastY, startSpacing, startScale;
    private boolean zooming;

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                zooming = false;
                // Raw coordinates are used because the view itself moves: view-relative
                // coordinates would shift with every translation applied.
                lastX = event.getRawX();
                lastY = event.getRawY();
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                zooming = true;
                // Each additional finger resets the base, so the scale restarts from the view's
                // current scale.
                startSpacing = spacing(view, event);
                startScale = view.getScaleX();
                break;
            case MotionEvent.ACTION_MOVE:
                if (!zooming) {
                    view.setTranslationX(view.getTranslationX() + event.getRawX() - lastX);
                    view.setTranslationY(view.getTranslationY() + event.getRawY() - lastY);
                    lastX = event.getRawX();
                    lastY = event.getRawY();
                } else if (event.getPointerCount() > 1 && startSpacing > 0) {
                    // Example: scale 1 with fingers 100 px apart, now 300 px apart, gives 1 * 300
                    // / 100 = 3.
                    float scale = startScale * spacing(view, event) / startSpacing;
                    view.setScaleX(scale);
                    view.setScaleY(scale);
                }
                break;
        }
        // Consuming every event, including ACTION_DOWN, keeps the rest of the gesture coming to
        // this listener.
        return true;
    }

    // On screen: the event's coordinates are the scaled view's own.
    private static float spacing(View view, MotionEvent event) {
        // Example: at scale 2, fingers 300 px apart on screen arrive 150 apart in view
        // coordinates, and 150 * 2 restores 300.
        return (float) Math.hypot(event.getX(0) - event.getX(1), event.getY(0) - event.getY(1)) * view.getScaleX();
    }
}
