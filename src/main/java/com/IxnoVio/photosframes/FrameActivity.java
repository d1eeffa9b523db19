/*
 * Shows a cropped photo inside a layout whose background is a frame drawable, and lets the user
 * change the frame and save the result. The photo arrives as the intent's data URI and gets a zoom
 * touch listener. A horizontal list of frames reports taps through onFrameSelected, which swaps
 * the layout background. The Save item in the bottom bar renders the whole layout, photo and frame
 * together, to a JPEG and passes its path on to SaveActivity.
 */
package com.IxnoVio.photosframes;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.MenuItem;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.photo.frames.FrameResources;
import app.photo.frames.ads.AdHelper;
import app.photo.frames.adapter.FrameAdapter;
import app.photo.frames.touch.ZoomTouchListener;

import com.IxnoVio.photosframes.touchview.TouchImageView;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class FrameActivity extends AppCompatActivity implements FrameAdapter.FrameAdapterListener
{
    public static final int DEFAULT_POSITION = 0;
    public RecyclerView recyclerView;
    public RelativeLayout frameLayout;

    /**
     * Save writes the framed photo to a JPEG file and opens SaveActivity with its path. Returning
     * false leaves the tapped item unselected in the bottom bar.
     */
    public BottomNavigationView.OnNavigationItemSelectedListener listener = new BottomNavigationView.OnNavigationItemSelectedListener() {

        @Override
        public boolean onNavigationItemSelected(MenuItem menuItem) {
            if (menuItem.getItemId() == R.id.action_save) {
                saveImage();
            }
            return false;
        }
    };

    @Override
    public void onCreate(Bundle saveInstanceState)
    {
        super.onCreate(saveInstanceState);
        setContentView(R.layout.activity_frame);
        recyclerView = findViewById(R.id.recyclerView);
        TouchImageView touchImageView = findViewById(R.id.mainImgview);
        touchImageView.setImageURI(getIntent().getData());
        touchImageView.setOnTouchListener(new ZoomTouchListener());
        frameLayout = findViewById(R.id.frameLayout);
        frameLayout.setEnabled(false);
        // The first frame is shown before the user picks one.
        frameLayout.setBackgroundResource(R.drawable.frame_a);
        // Passing this activity as the listener routes each tapped frame back to onFrameSelected.
        FrameAdapter frameAdapter = new FrameAdapter(FrameResources.frames, this);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(frameAdapter);
        ((BottomNavigationView) findViewById(R.id.navigation)).setOnNavigationItemSelectedListener(listener);
    }

    @Override
    public void onFrameSelected(int frame) {
        // The value is used as a drawable resource id, so it must name a drawable.
        frameLayout.setBackgroundResource(frame);
    }

    private void saveImage() {
        // The bitmap matches the layout's current size, so the photo is captured as zoomed and
        // panned on screen. Width and height must be nonzero, which holds once the layout has been
        // measured.
        Bitmap bitmap = Bitmap.createBitmap(frameLayout.getWidth(), frameLayout.getHeight(), Bitmap.Config.ARGB_8888);
        frameLayout.draw(new Canvas(bitmap));
        File folder = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        // The result is ignored; if the folder still doesn't exist, opening the stream throws and
        // the catch below handles it.
        folder.mkdirs();
        // The millisecond timestamp keeps file names distinct from one save to the next.
        File file = new File(folder, "Frame_" + System.currentTimeMillis() + ".jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // Quality 100 is the highest JPEG quality setting.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        } catch (IOException e) {
            Log.e("FrameActivity", "saveImage: ", e);
            // On a write failure SaveActivity is not opened.
            return;
        }
        // SaveActivity reads the absolute path back from the "path" extra.
        AdHelper.startActivity(this, new Intent(this, SaveActivity.class).putExtra("path", file.getAbsolutePath()));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // This only asks for a garbage collection; the runtime may ignore it.
        System.gc();
    }

}
