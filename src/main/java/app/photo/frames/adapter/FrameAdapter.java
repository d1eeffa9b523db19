/*
 * Shows each drawable ID from an int array as a square 64 dp thumbnail in a RecyclerView and
 * passes the tapped item's ID to the listener given at construction. Thumbnails are built in code
 * with no layout inflation. Each bind sets the image and a fresh click listener. The click looks
 * up the holder's current adapter position when the tap happens, not the position it was bound at.
 */
package app.photo.frames.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

public class FrameAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public interface FrameAdapterListener {
        void onFrameSelected(int frame);
    }

    /**
     * The caller's array is kept without copying, so the thumbnails and the item count follow its
     * contents.
     */
    private final int[] frames;
    private final FrameAdapterListener listener;

    public FrameAdapter(int[] frames, FrameAdapterListener listener) {
        this.frames = frames;
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ImageView thumbnail = new ImageView(parent.getContext());
        // Converts 64 dp to pixels; at density 2.0 this gives 128 px, and the cast drops any
        // fraction.
        int size = (int) (64 * parent.getResources().getDisplayMetrics().density);
        thumbnail.setLayoutParams(new RecyclerView.LayoutParams(size, size));
        // ViewHolder is abstract, hence the empty anonymous subclass; itemView is the ImageView
        // itself, so no fields are needed.
        return new RecyclerView.ViewHolder(thumbnail) { };
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        ((ImageView) holder.itemView).setImageResource(frames[position]);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onFrameSelected(frames[holder.getAdapterPosition()]);
            }
        });
    }

    @Override
    public int getItemCount() {
        return frames.length;
    }
}
