/*
 * Start screen that takes the user from choosing a gallery image, through cropping, to the frame
 * editor. openGallery calls pickImage, which opens the picker only when both storage permissions
 * are held; otherwise it requests them under code 111. Once all are granted, EasyPermissions runs
 * pickImage again through its annotation. The picked URI goes to the UCrop screen, which writes to
 * a fixed cache file, and the crop result opens FrameActivity. A permanent denial leads to a
 * dialog that points to the app's system settings.
 */
package com.IxnoVio.photosframes;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import app.photo.frames.ads.AdHelper;

import com.yalantis.ucrop.UCrop;
import com.yalantis.ucrop.UCropActivity;

import java.io.File;
import java.util.List;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.AppSettingsDialogHolderActivity;
import pub.devrel.easypermissions.EasyPermissions;
import pub.devrel.easypermissions.helper.PermissionHelper;

public class MainActivity extends AppCompatActivity implements EasyPermissions.PermissionCallbacks
{
    public static final String TAG = MainActivity.class.getSimpleName();

    /**
     * Takes a View so it can serve as a click handler; the view itself is not used.
     */
    public void openGallery(View view)
    {
        pickImage();
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        SharedPreferences adsFile = getSharedPreferences("Ads_File", MODE_PRIVATE);
        adsFile.getString("Network", "No name defined");
        adsFile.getString("AppID", "No name defined");
        adsFile.getString("Banner", "No name defined");
        adsFile.getString("Interstitial", "No name defined");
        AdHelper.loadAds(this);
    }

    /**
     * After every permission asked for under code 111 is granted, EasyPermissions calls this
     * method again, so the picker opens without another tap.
     */
    @AfterPermissionGranted(111)
    private void pickImage() {
        String[] perms = {"android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE"};
        if (EasyPermissions.hasPermissions(this, perms)) {
            // The picker is wrapped in a chooser, and its result returns to onActivityResult with
            // code 111.
            Intent intent = new Intent("android.intent.action.PICK");
            intent.setType("image/*");
            startActivityForResult(Intent.createChooser(intent, "Select Picture"), 111);
            return;
        }
        // The helper wraps this activity so the rationale dialog or the system request can be
        // shown from it.
        PermissionHelper<? extends Activity> helper = PermissionHelper.newInstance(this);
        String positive = helper.getContext().getString(android.R.string.ok);
        String negative = helper.getContext().getString(android.R.string.cancel);
        // Each step works on its own copy, so no call can alter perms.
        String[] requested = perms.clone();
        if (EasyPermissions.hasPermissions(helper.getContext(), requested.clone())) {
            // Everything is already granted: report all as granted to the callbacks
            Object host = helper.getHost();
            String[] granted = requested.clone();
            // Each entry gets PERMISSION_GRANTED, so two permissions give an array of two granted
            // results.
            int[] grantResults = new int[granted.length];
            for (int i = 0; i < granted.length; i++) {
                grantResults[i] = PackageManager.PERMISSION_GRANTED;
            }
            EasyPermissions.onRequestPermissionsResult(111, granted, grantResults, host);
            return;
        }
        String[] denied = requested.clone();
        boolean showRationale = false;
        // A single permission that needs a rationale is enough to show the rationale dialog first.
        for (String permission : denied) {
            if (helper.shouldShowRequestPermissionRationale(permission)) {
                showRationale = true;
                break;
            }
        }
        if (showRationale) {
            // Code 111 carries through, so a grant later reaches the annotated pickImage.
            helper.showRequestPermissionRationale("We need this permission for save the image", positive, negative, -1, 111, denied);
        } else {
            // The system dialog opens directly, and its answer arrives in
            // onRequestPermissionsResult.
            helper.directRequestPermissions(111, denied);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any successful result whose data carries a URI is sent to the crop screen.
        if (resultCode == RESULT_OK) {
            Uri imageUri = data.getData();
            if (imageUri != null) {
                try {
                    // The crop output always goes to the same cache file, so each crop overwrites
                    // the last one.
                    Uri cacheUri = Uri.fromFile(new File(getCacheDir(), "CropImage.jpg"));
                    Intent cropIntent = new Intent();
                    Bundle args = new Bundle();
                    args.putParcelable(UCrop.EXTRA_INPUT_URI, imageUri);
                    args.putParcelable(UCrop.EXTRA_OUTPUT_URI, cacheUri);
                    args.putFloat(UCrop.EXTRA_ASPECT_RATIO_X, 0.0f);
                    args.putFloat(UCrop.EXTRA_ASPECT_RATIO_Y, 0.0f);
                    // The cropped image is limited to 1440 pixels on each side.
                    args.putInt(UCrop.EXTRA_MAX_SIZE_X, 1440);
                    args.putInt(UCrop.EXTRA_MAX_SIZE_Y, 1440);
                    Bundle options = new Bundle();
                    // The format is passed by enum name, so JPEG is sent as the string "JPEG".
                    options.putString("com.yalantis.ucrop.CompressionFormatName", Bitmap.CompressFormat.JPEG.name());
                    args.putAll(options);
                    cropIntent.setClass(this, UCropActivity.class);
                    cropIntent.putExtras(args);
                    // The crop result returns under UCrop.REQUEST_CROP and is handled by the
                    // branch below.
                    startActivityForResult(cropIntent, UCrop.REQUEST_CROP);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        }
        // The crop screen's output URI opens the frame editor.
        if (resultCode == RESULT_OK && requestCode == UCrop.REQUEST_CROP) {
            // This is the output URI set above, the cache file holding the cropped image.
            Uri resultUri = data.getParcelableExtra(UCrop.EXTRA_OUTPUT_URI);
            if (resultUri != null) {
                Intent frameIntent = new Intent(this, FrameActivity.class);
                frameIntent.setData(resultUri);
                // FrameActivity reads the cropped image from the intent's data.
                AdHelper.startActivity(this, frameIntent);
            }
        } else if (resultCode == UCrop.RESULT_ERROR) {
            // UCrop passes the failure as a serializable extra, which may be missing.
            Throwable e = (Throwable) data.getSerializableExtra(UCrop.EXTRA_ERROR);
            if (e != null) {
                Log.e(TAG, "handleCropError: ", e);
                Toast.makeText(this, e.getMessage(), Toast.LENGTH_LONG).show();
            } else {
                Toast.makeText(this, R.string.toast_unexpected_error, Toast.LENGTH_SHORT).show();
            }
        }
        // Back from the app settings screen that the dialog below opens.
        if (requestCode == AppSettingsDialog.DEFAULT_SETTINGS_REQ_CODE) {
            Toast.makeText(this, "OK", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        // Only a toast is shown here; reopening the picker comes from the annotation on pickImage.
        Toast.makeText(this, "Permission Granted", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        PermissionHelper<? extends Activity> helper = PermissionHelper.newInstance(this);
        // A permission whose rationale may no longer be shown was denied permanently
        boolean permanentlyDenied = false;
        for (String permission : perms) {
            if (!helper.shouldShowRequestPermissionRationale(permission)) {
                permanentlyDenied = true;
                break;
            }
        }
        if (permanentlyDenied) {
            // TextUtils.isEmpty(null) is true, so each of these four strings is taken from
            // resources.
            String rationale = TextUtils.isEmpty(null) ? getString(R.string.rationale_ask_again) : null;
            String title = TextUtils.isEmpty(null) ? getString(R.string.title_settings_dialog) : null;
            String positive = TextUtils.isEmpty(null) ? getString(android.R.string.ok) : null;
            String negative = TextUtils.isEmpty(null) ? getString(android.R.string.cancel) : null;
            // The settings request code sends the user's return to the final branch of
            // onActivityResult.
            AppSettingsDialog settingsDialog = new AppSettingsDialog.Builder(this).setRationale(rationale).setTitle(title)
                    .setPositiveButton(positive).setNegativeButton(negative)
                    .setRequestCode(AppSettingsDialog.DEFAULT_SETTINGS_REQ_CODE).build();
            Intent intent = new Intent(this, AppSettingsDialogHolderActivity.class);
            intent.putExtra("extra_app_settings", settingsDialog);
            Object host = this;
            // The host is this activity, so the holder activity is started for a result with the
            // settings request code.
            if (host instanceof Activity) {
                ((Activity) host).startActivityForResult(intent, AppSettingsDialog.DEFAULT_SETTINGS_REQ_CODE);
            } else if (host instanceof Fragment) {
                Fragment fragment = (Fragment) host;
                Object fragmentHost = fragment.getHost();
                if (fragmentHost == null) {
                    throw new IllegalStateException("Fragment " + fragment + " not attached to Activity");
                }
                fragment.startActivityForResult(intent, AppSettingsDialog.DEFAULT_SETTINGS_REQ_CODE, null);
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwarding the result lets EasyPermissions call onPermissionsGranted or
        // onPermissionsDenied and rerun the annotated method.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onRestart() {
        super.onRestart();
        getSharedPreferences("Ads_File", MODE_PRIVATE);
    }
}
