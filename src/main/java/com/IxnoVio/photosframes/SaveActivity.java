/*
 * Shows the framed JPEG saved by FrameActivity, whose absolute path arrives in the "path" extra. A
 * button returns to MainActivity to start over. The share menu item sends the file's URI to other
 * apps through a chooser.
 */
package com.IxnoVio.photosframes;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import app.photo.frames.ads.AdHelper;

import java.io.File;

public class SaveActivity extends AppCompatActivity {
    public static final int DEFAULT_POSITION = 0;
    public String imagePath;
    public Button newPhotoButton;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_save);
        // FrameActivity starts this screen only after the file is written, so the toast follows a
        // successful save.
        Toast.makeText(this, "Image saved successfully", Toast.LENGTH_LONG).show();
        this.newPhotoButton = findViewById(R.id.newPhoto);
        this.newPhotoButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AdHelper.startActivity(SaveActivity.this, new Intent(SaveActivity.this, MainActivity.class));
            }
        });
        // The path must be present: a null path makes the File constructor below throw
        // NullPointerException.
        this.imagePath = getIntent().getStringExtra("path");
        ((ImageView) findViewById(R.id.imageView)).setImageURI(Uri.fromFile(new File(this.imagePath)));
        AdHelper.loadAds(this);
    }

    public void openNew(View view) {
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.save_menu, menu);
        // Returning true makes the inflated menu visible.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_share) {
            try {
                Intent intent = new Intent("android.intent.action.SEND");
                // The share intent points at the same file shown on screen, as a file URI.
                Uri imageUri = Uri.fromFile(new File(this.imagePath));
                intent.setType("image/*");
                intent.putExtra("android.intent.extra.STREAM", imageUri);
                startActivity(Intent.createChooser(intent, "Share with"));
            } catch (Exception e) {
                // Any failure while building or launching the chooser is reported as no app being
                // available to share with.
                e.printStackTrace();
                Toast.makeText(this, "Sharing app not found!", Toast.LENGTH_LONG).show();
            }
        }
        // Every item, share included, returns the superclass result.
        return super.onOptionsItemSelected(item);
    }
}
