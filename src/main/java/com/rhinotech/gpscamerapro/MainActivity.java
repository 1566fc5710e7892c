/*
 * Runs the single screen that stamps photos with location and time. It loads the overlay choices
 * from private preferences and wires the toggles, text inputs, buttons and three result launchers
 * to callback objects. Those callbacks call back into its public fields and methods. A fade of the
 * GPS icon starts the start-up: its end reveals the rest of the screen and starts the location
 * flow, which turns fixes into overlay text, a map marker and a geo link. Many view fields stay
 * null until that reveal binds them, so the display methods only work after it.
 */
package com.rhinotech.gpscamerapro;

import android.Manifest;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;

import com.google.android.gms.location.LocationClient;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.material.snackbar.Snackbar;
import com.google.android.play.core.appupdate.AppUpdateManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import app.callback.ActionClickListener;
import app.callback.CancelClickListener;
import app.callback.DialogOkListener;
import app.callback.InstallStateListener;
import app.callback.LocationUpdateCallback;
import app.callback.MainActivityClickListener;
import app.callback.MainActivityListener;
import app.callback.MarkerAnimationRunnable;
import app.callback.MarkerTitleRunnable;
import app.callback.PhotoPickResultHandler;
import app.callback.PrefTextWatcher;
import app.callback.RevealAnimatorListener;
import app.callback.ToggleClickListener;
import ui.ActivityBindings;

public class MainActivity extends Activity {

    /**
     * onRequestPermissionsResult acts only on this request code and ignores every other.
     */
    private static final int LOCATION_PERMISSION_REQUEST = 1;
    /**
     * createLocationRequest copies this into locationInterval, and the tests idle 5000 ms between
     * simulated fixes to match it.
     */
    private static final long LOCATION_INTERVAL_MS = 5000L;

    /**
     * The views here are found through the inflated root rather than the window. Both ways reach
     * the same tree, because onCreate sets that root as the content view.
     */
    public ActivityBindings binding;

    // Overlay preferences: "NA" is off, anything else is on. Some key names differ: see
    // ToggleClickListener.
    public String datePref;
    public String timePref;
    public String addressPref;
    public String coordinatesPref;
    public String brandPref;
    public String byLinePref;
    public String byText;
    public String deviceModel;

    /**
     * The base name used by saveBitmap and the save dialog; ".jpg" is appended only when saving.
     */
    public String fileName;
    public Uri captureUri;
    public Uri savedUri;
    /**
     * Stays null when there is no last known fix, as the settings check test shows.
     */
    public Location lastLocation;
    public int locationUpdateCount;
    public boolean isSavedState;
    /**
     * Zero until createLocationRequest runs, and startLocationUpdates passes it on as is, so that
     * call must come first.
     */
    public long locationInterval;

    public GoogleMap googleMap;
    /**
     * Created by the first placeMarker call and reused after that. showMarkerLatLng reads its
     * position, so it must exist by then.
     */
    public Marker marker;
    public LocationClient locationClient;
    public Geocoder geocoder;
    public LocationUpdateCallback locationCallback;
    public AppUpdateManager updateManager;

    /**
     * onCreate builds the three launchers with distinct request codes 101, 102 and 103, and
     * onActivityResult hands every result to all of them.
     */
    public ActivityResultLauncher cameraLauncher;
    public ActivityResultLauncher permissionLauncher;
    public ActivityResultLauncher pickerLauncher;

    public final String[] writeStoragePermissions = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
    public final String[] mediaLocationPermissions = {Manifest.permission.ACCESS_MEDIA_LOCATION};
    /**
     * hasPermissions checks only these two, while initLocationClient also asks for media location.
     * A refused media location therefore never blocks the location flow.
     */
    public final String[] locationPermissions = {Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};

    public View photoLayout;
    public View cameraPlaceholder;
    public ImageView photoView;
    public ImageView gpsIndicatorIcon;
    public TextView addressText;
    public TextView coordinatesText;
    public TextView dateText;
    public TextView timeText;
    public TextView shotOnText;
    public TextView secondaryText;
    public TextView brandText;
    public TextView infoText;
    public Button actionButton;
    public RelativeLayout bottomLayout;
    public ImageView mapIcon;
    public ImageView mapToggleIcon;
    public View updateLocationButton;
    public View infoView;
    public FrameLayout revealLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The content view must be set before the findViewById calls below, which search the
        // window rather than the binding.
        binding = ActivityBindings.inflate(getLayoutInflater());
        setContentView(binding.root);
        photoLayout = findViewById(R.id.photoLayout);
        cameraPlaceholder = findViewById(R.id.cameraPlaceholder);
        photoView = findViewById(R.id.photoView);
        gpsIndicatorIcon = findViewById(R.id.gpsIndicatorIcon);

        // All toggles and both text watchers share this one editor. Every stored switch defaults
        // to "on", and the two typed texts default to empty.
        SharedPreferences prefs = getPreferences(Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        datePref = prefs.getString("datePref", "on");
        timePref = prefs.getString("timePref", "on");
        addressPref = prefs.getString("addPref", "on");
        coordinatesPref = prefs.getString("latPref", "on");
        brandPref = prefs.getString("braPref", "on");
        byLinePref = prefs.getString("picPref", "on");
        byText = prefs.getString("byPref", "");
        deviceModel = prefs.getString("modelPref", "");
        // Kinds 0 to 5 tell the shared ToggleClickListener which preference and line a toggle
        // owns, in the order date, time, address, coordinates, brand, by line.
        bindToggle(R.id.dateToggle, R.id.dateText, datePref, editor, 0);
        bindToggle(R.id.timeToggle, R.id.timeText, timePref, editor, 1);
        bindToggle(R.id.addressToggle, R.id.addressText, addressPref, editor, 2);
        bindToggle(R.id.coordinatesToggle, R.id.coordinatesText, coordinatesPref, editor, 3);
        bindToggle(R.id.brandToggle, R.id.shotOnText, brandPref, editor, 4);
        bindToggle(R.id.byToggle, R.id.secondaryText, byLinePref, editor, 5);
        // The typed texts land in these two lines, so they are bound before the reveal binds the rest.
        shotOnText = findViewById(R.id.shotOnText);
        secondaryText = findViewById(R.id.secondaryText);
        showDeviceBrand();
        secondaryText.setText(byText);
        EditText byInput = findViewById(R.id.byInput);
        // The stored text is set before the watcher is added, so restoring it does not fire a
        // write back into the preferences.
        byInput.setText(byText);
        byInput.addTextChangedListener(new PrefTextWatcher(this, editor, 0));
        EditText modelInput = findViewById(R.id.modelInput);
        modelInput.setText(deviceModel);
        modelInput.addTextChangedListener(new PrefTextWatcher(this, editor, 1));

        cameraLauncher = new ActivityResultLauncher(this, 101, true, new MainActivityListener(this, 4));
        permissionLauncher = new ActivityResultLauncher(this, 102, false, new MainActivityListener(this, 1));
        pickerLauncher = new ActivityResultLauncher(this, 103, false, new PhotoPickResultHandler(this));

        // The five ActionClickListener kinds each own one button. Both location buttons share kind
        // 0 of MainActivityClickListener, so either one reruns the settings check.
        findViewById(R.id.cameraButton).setOnClickListener(new ActionClickListener(this, 0));
        findViewById(R.id.mapToggleIcon).setOnClickListener(new ActionClickListener(this, 1));
        findViewById(R.id.actionButton).setOnClickListener(new ActionClickListener(this, 2));
        binding.saveButton.setOnClickListener(new ActionClickListener(this, 3));
        findViewById(R.id.moreButton).setOnClickListener(new ActionClickListener(this, 4));
        findViewById(R.id.galleryButton).setOnClickListener(new MainActivityClickListener(this, 1));
        binding.updateLocationButton.setOnClickListener(new MainActivityClickListener(this, 0));
        binding.addLocationButton.setOnClickListener(new MainActivityClickListener(this, 0));

        googleMap = new GoogleMap();
        locationClient = new LocationClient(this);
        geocoder = new Geocoder(this, Locale.getDefault());
        locationCallback = new LocationUpdateCallback(this);
        updateManager = new AppUpdateManager();
        updateManager.registerListener(new InstallStateListener(this));
        // Per the tests, an available update is announced with a snackbar and its flow is launched
        // once per info.
        updateManager.getAppUpdateInfo().addOnSuccessListener(new MainActivityListener(this, 2));

        // This one-second fade drives the start-up. Its listener of kind 0 continues the reveal,
        // and a launch idled for three seconds has the screen revealed and the location flow
        // started.
        ObjectAnimator animator = ObjectAnimator.ofFloat(gpsIndicatorIcon, View.ALPHA, 0f, 1f);
        animator.setDuration(1000L);
        animator.addListener(new RevealAnimatorListener(this, 0));
        animator.start();
    }

    /** Shows a stored preference on its toggle and its overlay line, and wires the toggle. */
    private void bindToggle(int toggleId, int lineId, String pref, SharedPreferences.Editor editor, int kind) {
        CompoundButton toggle = findViewById(toggleId);
        toggle.setChecked(!pref.equals("NA"));
        toggle.setOnClickListener(new ToggleClickListener(this, editor, kind));
        findViewById(lineId).setVisibility(pref.equals("NA") ? View.GONE : View.VISIBLE);
    }

    /**
     * Returns true for an empty array and false at the first permission not granted, so every
     * listed permission must be held. The check runs against the given context.
     */
    public static boolean hasPermissions(Context context, String[] permissions) {
        for (String permission : permissions) {
            if (context.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    public void requestPermissionsCompat(String[] permissions, int requestCode) {
        requestPermissions(permissions, requestCode);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The grant array is ignored and the permissions are checked again. A refusal just ends
        // the flow here instead of asking again in a loop.
        if (requestCode == LOCATION_PERMISSION_REQUEST && hasPermissions(this, locationPermissions)) {
            initLocationClient();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Each launcher sees every result, and only the distinct request codes they were built
        // with tell the results apart.
        cameraLauncher.onActivityResult(requestCode, resultCode, data);
        permissionLauncher.onActivityResult(requestCode, resultCode, data);
        pickerLauncher.onActivityResult(requestCode, resultCode, data);
    }

    public void showCameraScreen() {
        ContentValues values = new ContentValues();
        // Inserts an empty MediaStore row named after the current time in milliseconds, such as
        // 1234.jpg. Its Uri goes to the camera as EXTRA_OUTPUT so the photo is written there, and
        // captureUri keeps it after this method returns.
        values.put(MediaStore.MediaColumns.DISPLAY_NAME, System.currentTimeMillis() + ".jpg");
        values.put(MediaStore.MediaColumns.MIME_TYPE, "image/jpeg");
        captureUri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        cameraLauncher.launch(new Intent(MediaStore.ACTION_IMAGE_CAPTURE).putExtra(MediaStore.EXTRA_OUTPUT, captureUri));
        binding.loadingView.setVisibility(View.VISIBLE);
    }

    public void hideCameraPlaceholder() {
        // actionButton is bound by the reveal, so this only works after the start-up animation.
        cameraPlaceholder.setVisibility(View.GONE);
        actionButton.setVisibility(View.VISIBLE);
        binding.saveButton.setVisibility(View.VISIBLE);
    }

    public void loadImage(Uri uri) {
        // try-with-resources closes the stream even when decoding fails. Undecodable data gives a
        // null bitmap, which clears the view. A Uri that cannot be opened only produces a log
        // line.
        try (InputStream in = getContentResolver().openInputStream(uri)) {
            photoView.setImageBitmap(BitmapFactory.decodeStream(in));
        } catch (IOException e) {
            Log.w("ContentValues", "loadImage: " + e);
        }
    }

    public void initLocationClient() {
        // Fine and coarse location are required. Once both are granted, onRequestPermissionsResult
        // calls this method again and it goes on to the last fix.
        if (!hasPermissions(this, locationPermissions)) {
            requestPermissionsCompat(new String[]{Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_MEDIA_LOCATION},
                    LOCATION_PERMISSION_REQUEST);
            return;
        }
        // Kind 0 of MainActivityListener receives the last known fix. The tests show that a
        // missing fix falls through to the settings check.
        locationClient.getLastLocation().addOnSuccessListener(new MainActivityListener(this, 0));
    }

    public void checkLocationSettings() {
        // Kind 1 of MainActivityListener also handles permissionLauncher results, so the settings
        // check and that launcher end in the same handler.
        locationClient.checkLocationSettings().addOnCompleteListener(new MainActivityListener(this, 1));
    }

    public void createLocationRequest() {
        locationInterval = LOCATION_INTERVAL_MS;
    }

    public void startLocationUpdates() {
        // Fixes are delivered on the main looper, so locationCallback runs on the thread that owns
        // the views.
        locationClient.requestLocationUpdates(locationInterval, locationCallback, Looper.getMainLooper());
    }

    /** Stops live updates: a picked photo keeps its own location, and three fixes are enough. */
    public void stopLocationUpdates() {
        locationClient.removeLocationUpdates(locationCallback);
    }

    public void updateAddressDisplay(double latitude, double longitude, boolean withAddress) {
        // Geocoding runs only when withAddress is true and the address line is on. Coordinates,
        // date and time refresh on every call unless their own line is off, and a line that is off
        // keeps its old text.
        if (withAddress && !addressPref.equals("NA")) {
            showAddress(latitude, longitude);
        }
        if (!coordinatesPref.equals("NA")) {
            showCoordinates(latitude, longitude);
        }
        if (!datePref.equals("NA")) {
            showDate();
        }
        if (!timePref.equals("NA")) {
            showTime();
        }
    }

    public void showAddress(double latitude, double longitude) {
        try {
            // Asks for at most one match and shows its first address line. No match leaves the
            // previous address in place, and an IOException, such as from a missing network, is
            // only logged.
            List<Address> addresses = geocoder.getFromLocation(latitude, longitude, 1);
            if (addresses != null && !addresses.isEmpty()) {
                addressText.setText(addresses.get(0).getAddressLine(0));
            }
        } catch (IOException e) {
            Log.w("ContentValues", "showAddress: " + e);
        }
    }

    public void showCoordinates(double latitude, double longitude) {
        // Locale.US keeps a dot as the decimal mark in every locale. With six decimals and two
        // spaces, 10 and 20 give "Lat 10.000000  Long 20.000000".
        coordinatesText.setText(String.format(Locale.US, "Lat %.6f  Long %.6f", latitude, longitude));
    }

    public void showDate() {
        // Uses the clock at the moment of the call, not the fix's time; dd/MM/yyyy gives two-digit
        // day and month and a four-digit year.
        dateText.setText(new SimpleDateFormat("dd/MM/yyyy", Locale.getDefault()).format(new Date()));
    }

    public void showTime() {
        // hh is the 12-hour clock, so the AM or PM marker, in the default locale's wording, tells
        // morning from afternoon.
        timeText.setText(new SimpleDateFormat("hh:mm a", Locale.getDefault()).format(new Date()));
    }

    public void showDeviceBrand() {
        // An empty stored model leaves the brand followed by a single trailing space.
        shotOnText.setText(Build.BRAND + " " + deviceModel);
    }

    public void updateDateVisibility() {
        dateText.setVisibility(datePref.equals("NA") ? View.GONE : View.VISIBLE);
    }

    public void updateTimeVisibility() {
        timeText.setVisibility(timePref.equals("NA") ? View.GONE : View.VISIBLE);
    }

    public void placeMarker(double latitude, double longitude, String title) {
        // Only the first call creates the marker, at the given point. Later calls leave its
        // position to the posted runnable.
        if (marker == null) {
            marker = googleMap.addMarker(new LatLng(latitude, longitude));
        }
        // Posted rather than run inline, so the title and point take effect after the current
        // callback returns.
        new Handler(Looper.getMainLooper()).post(new MarkerTitleRunnable(this, title, latitude, longitude));
    }

    public void showMarkerLatLng(LatLng position) {
        Handler handler = new Handler(Looper.getMainLooper());
        // The runnable gets the start time, the marker's current position as the origin, and the
        // handler so it can post its next step. The marker must already exist, which a prior
        // placeMarker call ensures.
        handler.post(new MarkerAnimationRunnable(this, SystemClock.uptimeMillis(), new LinearInterpolator(),
                position, marker.getPosition(), handler));
    }

    public void setMapClickListeners(double latitude, double longitude) {
        // Latitude and longitude are both the point and the query, written in Java's double
        // formatting, so 10 and 20 give geo:10.0,20.0?q=10.0,20.0. Each call replaces the
        // listeners, so the newest fix wins.
        View.OnClickListener openMap = v -> startActivity(new Intent(Intent.ACTION_VIEW,
                Uri.parse("geo:" + latitude + "," + longitude + "?q=" + latitude + "," + longitude)));
        findViewById(R.id.map_container).setOnClickListener(openMap);
        mapIcon.setOnClickListener(openMap);
    }

    public void showMap() {
        findViewById(R.id.map_container).setVisibility(View.VISIBLE);
    }

    /** Writes photoLayout, the photo with its overlay, as fileName.jpg into Pictures. */
    public void saveBitmap(View view) {
        // The bitmap takes photoLayout's current size, so the view must be laid out first: a zero
        // width or height makes createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(photoLayout.getWidth(), photoLayout.getHeight(), Bitmap.Config.ARGB_8888);
        photoLayout.draw(new Canvas(bitmap));
        String name = fileName + ".jpg";
        try {
            OutputStream out;
            // From API 29 the image goes through MediaStore into the Pictures relative path under
            // scoped storage. Earlier versions write a file straight into the public Pictures
            // folder.
            if (Build.VERSION.SDK_INT >= 29) {
                ContentValues values = new ContentValues();
                values.put(MediaStore.MediaColumns.DISPLAY_NAME, name);
                values.put(MediaStore.MediaColumns.MIME_TYPE, "image/jpeg");
                values.put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_PICTURES);
                out = getContentResolver().openOutputStream(
                        getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values));
            } else {
                File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
                dir.mkdirs();
                out = new FileOutputStream(new File(dir, name));
            }
            // Closing the stream before the snackbar means success is reported only after the
            // JPEG, at quality 95, is fully written.
            try (OutputStream stream = out) {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 95, stream);
            }
            Snackbar.make(view, "Saved to Pictures as " + name, Snackbar.LENGTH_LONG).show();
        } catch (IOException e) {
            Snackbar.make(view, "Could not save " + name, Snackbar.LENGTH_LONG).show();
        }
    }

    public static void showSaveDialog(MainActivity activity) {
        // The field starts with the current fileName. The OK listener gets the EditText itself
        // rather than its text, so it sees whatever was typed by the time it runs.
        EditText input = new EditText(activity);
        input.setText(activity.fileName);
        new AlertDialog.Builder(activity)
                .setTitle("Save as")
                .setView(input)
                .setPositiveButton("OK", new DialogOkListener(activity, input))
                .setNegativeButton("Cancel", new CancelClickListener(activity))
                .show();
    }

    public void showSnackbar(String text) {
        Snackbar.make(binding.root, text, Snackbar.LENGTH_LONG).show();
    }

    public void showMessage(String text) {
        // Both views are bound by the reveal, so messages can only be shown after start-up.
        infoText.setText(text);
        infoView.setVisibility(View.VISIBLE);
    }
}
