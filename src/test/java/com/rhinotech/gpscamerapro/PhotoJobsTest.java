/*
 * Robolectric tests drive MainActivity through its camera, gallery, save, map-toggle and more
 * buttons, then check the views, toasts, dialogs and map and marker delegates that result. The
 * helpers work in a fixed order. jpeg builds the photo bytes, and pick or a direct
 * registerInputStream puts them in the shadow content resolver. shadowOf(activity).receiveResult
 * then answers the intent the button started, so every answer must come after the click that
 * starts it. nextSave must run just before a save so that it can catch the bytes the app writes.
 */
package com.rhinotech.gpscamerapro;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.media.ExifInterface;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;

/** Taking, picking and saving a photo, the map type and the feature still to come. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PhotoJobsTest {

    /**
     * pick registers the photo bytes under this URI and returns it as the result data, and the
     * location test checks that the activity keeps it as savedUri.
     */
    private static final Uri PICKED = Uri.parse("content://media/external/images/media/99");

    /** A 40x30 JPEG; with a location when latitude is given. */
    private static byte[] jpeg(String latitude) throws Exception {
        // A real file is needed because ExifInterface(path) edits tags in a file on disk, so the
        // bitmap is compressed there first.
        File file = File.createTempFile("photo", ".jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // With a null latitude no GPS tags are written, which is what makes the app treat the
        // photo as having no location.
        if (latitude != null) {
            ExifInterface exif = new ExifInterface(file.getPath());
            // EXIF GPS values are degrees, minutes and seconds as rationals, so "10/1,30/1,0/1" is
            // 10 + 30/60 + 0/3600 = 10.5, the latitude the marker test expects.
            exif.setAttribute(ExifInterface.TAG_GPS_LATITUDE, latitude);
            exif.setAttribute(ExifInterface.TAG_GPS_LATITUDE_REF, "N");
            // Only the latitude varies between tests; the longitude is always 20 degrees east.
            exif.setAttribute(ExifInterface.TAG_GPS_LONGITUDE, "20/1,0/1,0/1");
            exif.setAttribute(ExifInterface.TAG_GPS_LONGITUDE_REF, "E");
            // saveAttributes rewrites the file, so the bytes are read only after it.
            exif.saveAttributes();
        }
        return Files.readAllBytes(file.toPath());
    }

    private static ShadowContentResolver resolver(MainActivity activity) {
        return shadowOf(activity.getContentResolver());
    }

    /** Catches what the next MediaStore insert of the app is written with. */
    private static ByteArrayOutputStream nextSave(MainActivity activity) {
        // The shadow resolver numbers inserts in sequence. If this probe comes back as
        // .../media/5, the app's next insert gets .../media/6, and the stream is registered under
        // that URI. Any other insert between this call and the save would shift the id and leave
        // the stream empty.
        Uri probe = activity.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new ContentValues());
        ByteArrayOutputStream saved = new ByteArrayOutputStream();
        resolver(activity).registerOutputStream(ContentUris.withAppendedId(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI, ContentUris.parseId(probe) + 1), saved);
        return saved;
    }

    /**
     * Picks a photo through the gallery button and answers with these bytes. A photo without a
     * location starts an endless pulse: the looper is not idled after it.
     */
    private static MainActivity pick(byte[] photo) {
        Launch.grantLocation();
        MainActivity activity = Launch.started();
        activity.findViewById(R.id.galleryButton).performClick();
        // This takes the intent the gallery button started, so receiveResult below answers the
        // same request.
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, started.intent.getAction());
        // A supplier gives a fresh stream on each open, so the app can read the picked URI more
        // than once.
        resolver(activity).registerInputStreamSupplier(PICKED, () -> new ByteArrayInputStream(photo));
        shadowOf(activity).receiveResult(started.intent, Activity.RESULT_OK, new Intent().setData(PICKED));
        return activity;
    }

    /**
     * The camera path writes to captureUri rather than returning data, so the JPEG is registered
     * there before the result arrives.
     */
    @Test
    public void cameraResultShowsThePhotoAndCancelSaysSo() throws Exception {
        MainActivity activity = Launch.started();
        activity.findViewById(R.id.cameraButton).performClick();
        Intent camera = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        // The app must hand its own captureUri to the camera as EXTRA_OUTPUT, since that is where
        // it later reads the photo.
        assertEquals(activity.captureUri, camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT, Uri.class));
        assertEquals(View.VISIBLE, activity.binding.loadingView.getVisibility());
        resolver(activity).registerInputStream(activity.captureUri, new ByteArrayInputStream(jpeg(null)));

        // Null data is enough here because the app reads the photo from captureUri, not from the
        // result intent.
        shadowOf(activity).receiveResult(camera, Activity.RESULT_OK, null);
        assertTrue(activity.fileName.matches("\\d+"));
        // A width of 40 matches the bitmap made in jpeg, showing that the captured bytes reached
        // photoView.
        assertEquals(40, ((BitmapDrawable) activity.photoView.getDrawable()).getBitmap().getWidth());
        assertEquals(View.GONE, activity.cameraPlaceholder.getVisibility());
        assertEquals(View.VISIBLE, activity.actionButton.getVisibility());
        assertEquals(View.VISIBLE, activity.mapIcon.getVisibility());
        assertEquals(View.GONE, activity.binding.loadingView.getVisibility());

        // A second click starts a new capture, and answering it with RESULT_CANCELED must give
        // only the toast.
        activity.findViewById(R.id.cameraButton).performClick();
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivityForResult().intent,
                Activity.RESULT_CANCELED, null);
        assertEquals("Photo capture canceled", ShadowToast.getTextOfLatestToast());
    }

    /**
     * The tags "10/1,30/1,0/1" N and 20 E should move the marker to latitude 10.5, and the map
     * should show without any GPS listener left registered.
     */
    @Test
    public void pickedPhotoWithLocationPlacesTheMarkerThere() throws Exception {
        MainActivity activity = pick(jpeg("10/1,30/1,0/1"));
        Launch.idle(100);
        assertEquals(PICKED, activity.savedUri);
        assertNotNull(activity.photoView.getDrawable());
        assertEquals("Location found in photo", activity.marker.delegate.title);
        // 10 degrees plus 30 minutes gives 10.5, read back through the marker the app placed.
        assertEquals(10.5, activity.marker.getPosition().latitude, 1e-4);
        assertTrue(activity.coordinatesText.getText().toString().startsWith("Lat 10.5"));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.map_container).getVisibility());
        // No GPS listener remains, so the photo's own location is used instead of live updates.
        assertTrue(Launch.gps().getLocationUpdateListeners().isEmpty());
    }

    @Test
    public void pickedPhotoWithoutLocationAsksToAddOne() throws Exception {
        MainActivity activity = pick(jpeg(null));
        // The animation on addLocationButton is the pulse that keeps this test from idling the
        // looper.
        assertNotNull(activity.binding.addLocationButton.getAnimation());
        assertEquals("Location data not available in this photo,\nYou can Add Location Manually ",
                activity.infoText.getText().toString());
        assertEquals(View.GONE, activity.addressText.getVisibility());

        // An OK pick result with null data has no URI to read, so the app only shows a toast.
        shadowOf(activity).receiveResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI),
                Activity.RESULT_OK, null);
        assertEquals("No image selected", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void saveWritesTheOverlaidPhotoAsJpegAndSaveAsTakesATrimmedName() throws Exception {
        MainActivity activity = pick(jpeg("10/1,30/1,0/1"));
        // A fixed fileName makes the expected toast "first.jpg" predictable.
        activity.fileName = "first";
        ByteArrayOutputStream saved = nextSave(activity);
        activity.actionButton.performClick();
        byte[] bytes = saved.toByteArray();
        // Every JPEG starts with the bytes FF D8, so this shows the saved stream holds JPEG data
        // and not PNG.
        assertArrayEquals(new byte[]{(byte) 0xFF, (byte) 0xD8}, new byte[]{bytes[0], bytes[1]});
        // The decoded width equals photoLayout's width, not the 40-pixel photo, so what is saved
        // is the rendered layout with its overlays.
        assertEquals(activity.photoLayout.getWidth(), BitmapFactory.decodeByteArray(bytes, 0, bytes.length).getWidth());
        assertNotNull(Launch.shown(activity, "Saved to Pictures as first.jpg"));

        // Each insert gets a new id, so a new stream must be registered before the second save.
        ByteArrayOutputStream named = nextSave(activity);
        activity.binding.saveButton.performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) shadowOf(dialog).getView()).setText("  trip  ");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Launch.idle(100);
        assertTrue(named.size() > 0);
        assertNotNull(Launch.shown(activity, "Saved to Pictures as trip.jpg"));

        // The negative button of the same dialog must save nothing and only report the cancel.
        activity.binding.saveButton.performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        Launch.idle(100);
        assertEquals("You canceled", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void mapToggleSetsMapTypeTwoAndMoreIsComingSoon() {
        MainActivity activity = Launch.started();
        activity.mapToggleIcon.performClick();
        // MapDelegate starts at 1, so reading 2 here shows the toggle's call went through
        // SET_MAP_TYPE.
        assertEquals(2, activity.googleMap.delegate.mapType);
        activity.findViewById(R.id.moreButton).performClick();
        assertEquals("Coming soon", ShadowToast.getTextOfLatestToast());
    }
}
