/*
 * Routes Android activity results and Google Play services task callbacks back into MainActivity,
 * with mode choosing how a result is read. onActivityResult reads a Boolean photo-capture result
 * in mode 4 and an ActivityResult in any other mode, treating the latter as the answer to a GPS
 * request. onSuccess reads a last-known Location in mode 0 and an AppUpdateInfo in any other mode.
 * onComplete ignores mode and reacts to a location settings check. Every path works through state
 * the activity holds (captureUri, lastLocation, binding, the two launchers) and calls back into
 * its methods.
 */
package app.callback

import android.app.Activity
import android.location.Location
import android.util.Log
import android.view.View
import android.widget.Toast
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.activity.result.IntentSenderRequest
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.common.api.ResolvableApiException
import com.google.android.gms.location.LocationSettingsResponse
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.OnSuccessListener
import com.google.android.gms.tasks.Task
import com.google.android.material.snackbar.Snackbar
import com.google.android.play.core.appupdate.AppUpdateInfo
import com.rhinotech.gpscamerapro.MainActivity
import com.rhinotech.gpscamerapro.R

// Handles activity results, task successes and task completion for MainActivity; mode selects the case
class MainActivityListener(
    val activity: MainActivity,
    val mode: Int
) :
    OnSuccessListener<Any?>, OnCompleteListener<Any?>, ActivityResultCallback<Any?> {

    /**
     * Mode 4 expects a Boolean capture result; every other mode expects an ActivityResult.
     */
    override fun onActivityResult(result: Any?) {
        when (mode) {
            4 -> {
                // A result that is not a Boolean makes this cast throw, so mode 4 must only be
                // registered for a Boolean-returning contract.
                val boolean = result as Boolean

                if (boolean) {
                    Log.w("ContentValues", "onActivityResult: ACTIVITY_CAMERA_CLICK_REQ_CODE")

                    // Each successful capture gets a fresh name made of the epoch-millisecond
                    // digits, so two captures within the same millisecond would share a name.
                    activity.fileName =
                        System.currentTimeMillis().toString()

                    activity.isSavedState = false

                    activity.hideCameraPlaceholder()

                    activity.photoLayout.visibility = View.VISIBLE

                    activity.mapIcon.visibility = View.VISIBLE

                    // The animation is cleared before the view is hidden so the loader does not
                    // keep running while it is gone.
                    activity.binding.loadingView.setAnimation(null)

                    activity.binding.loadingView.visibility = View.GONE

                    val uri = activity.captureUri
                    // With a null uri the photo views are already visible, but no image is loaded
                    // and the failure is only logged.
                    if (uri != null) {
                        Log.w("ContentValues", "onActivityResult: clickedCamPicUri $uri")
                        activity.loadImage(uri)
                        val location = activity.lastLocation
                        // If a location is already cached, the address overlay is refreshed at
                        // once; otherwise initLocationClient is asked to obtain one.
                        if (location != null) {
                            activity.binding.root.findViewById<View>(R.id.updateLocation).visibility =
                                View.VISIBLE

                            activity.updateAddressDisplay(
                                location.latitude, location.longitude,
                                true
                            )
                        } else {
                            activity.initLocationClient()
                        }
                    } else {
                        Log.w("ContentValues", "onActivityResult: uri null")
                    }
                } else {
                    Toast.makeText(activity, "Photo capture canceled", Toast.LENGTH_SHORT).show()
                }
            }

            else -> {
                // As in mode 4, a result of the wrong type makes this cast throw.
                result as ActivityResult
                // Any result code other than RESULT_OK, including RESULT_CANCELED, takes the
                // warning path below.
                if (result.resultCode == Activity.RESULT_OK) {
                    Log.w("ContentValues", "onActivityResult: OK")
                    activity.createLocationRequest()
                    activity.startLocationUpdates()
                } else {
                    Toast.makeText(
                        activity,
                        "Without GPS, some features will not work",
                        Toast.LENGTH_LONG
                    )
                        .show()
                    // The snackbar is indefinite, so it stays up until it is dismissed or its
                    // action is tapped.
                    val snackbar = Snackbar.make(
                        activity.findViewById<View>(R.id.rootLayout),
                        "Allow GPS access permission",
                        Snackbar.LENGTH_INDEFINITE
                    )
                    // Tapping Ok is handled by a MainActivityClickListener in mode 0.
                    snackbar.setAction("Ok", MainActivityClickListener(activity, 0))
                    snackbar.show()
                }
            }

        }
    }

    /**
     * task.result either is the settings answer or throws ApiException. Status code 6 opens the
     * resolution dialog; any other failure, or one that cannot be resolved, is told to the user.
     */
    override fun onComplete(task: Task<Any?>) {
        try {
            // The cast value is discarded; reaching the next line only shows that the settings
            // check did not throw.
            task.result as LocationSettingsResponse
            Log.w("ContentValues", "satisfied")
            activity.createLocationRequest()
            activity.startLocationUpdates()
        } catch (exception: ApiException) {

            when (exception.status.statusCode) {
                // resolution required
                6 -> {
                    try {
                        Log.w("ContentValues", "dialog: fired ")
                        // If the exception is not resolvable, the cast fails and the user is
                        // told instead of shown a dialog.
                        val resolvable = exception as ResolvableApiException
                        // The request carries no fill-in intent and zero flag mask and flag
                        // values, so the resolution intent is sent unchanged.
                        val request = IntentSenderRequest(resolvable.status.resolution.intentSender, null, 0, 0)
                        activity.permissionLauncher.launch(request)
                    } catch (ignored: ClassCastException) {
                        Toast.makeText(activity, "Without GPS, some features will not work", Toast.LENGTH_LONG).show()
                    }
                }

                else -> Toast.makeText(activity, "Without GPS, some features will not work", Toast.LENGTH_LONG).show()
            }
        }
    }

    override fun onSuccess(result: Any?) {
        when (mode) {
            0 -> {
                // The cast is to a nullable Location because a last-location lookup can succeed
                // with no location.
                val location = result as Location?

                if (location != null) {
                    Log.w("ContentValues", "getLastLocation: loc found")
                    activity.lastLocation = location
                    Log.w("ContentValues", "getLastLocation: fired")
                    activity.updateAddressDisplay(
                        location.latitude,
                        location.longitude,
                        true
                    )
                    Toast.makeText(activity, "Location updated ", Toast.LENGTH_SHORT)
                        .show()

                    // After the one-off fix, periodic location updates are started so later
                    // positions keep arriving.
                    activity.createLocationRequest()
                    activity.startLocationUpdates()

                    // The marker and the map click listeners both use the coordinates of this fix.
                    activity.placeMarker(
                        location.latitude,
                        location.longitude,
                        "Current location"
                    )

                    activity.setMapClickListeners(location.latitude, location.longitude)
                    activity.showMap()
                    activity.showCameraScreen()

                    Toast.makeText(activity, "Map photo updated", Toast.LENGTH_SHORT).show()
                } else {
                    Log.w("ContentValues", "getLastLocation: loc not found")
                    // With no cached location, the flow falls back to checking the location
                    // settings instead of updating the UI.
                    activity.checkLocationSettings()
                }
            }

            else -> {

                result as AppUpdateInfo
                // Any availability other than UPDATE_AVAILABLE leaves the UI unchanged.
                if (result.updateAvailability == AppUpdateInfo.UPDATE_AVAILABLE) {
                    // both required update options (update type, asset pack deletion) are set
                    val optionFlags = (0 or 1 or 2).toByte().toInt()
                    if (optionFlags != 3) {
                        val builder = StringBuilder()
                        if ((1 and optionFlags) == 0) {
                            builder.append(" appUpdateType")
                        }
                        if ((optionFlags and 2) == 0) {
                            builder.append(" allowAssetPackDeletion")
                        }
                        throw IllegalStateException("Missing required properties:" + builder.toString())
                    }
                    // Without an update intent there is nothing to launch, so no snackbar is shown
                    // either.
                    val updateIntent = result.updateIntent
                    if (updateIntent != null) {
                        activity.showSnackbar("New update available!")

                        val launchFlags = (0 or 1 or 2).toByte().toInt()
                        if (launchFlags != 3) {
                            val builder = StringBuilder()
                            if ((1 and launchFlags) == 0) {
                                builder.append(" appUpdateType")
                            }
                            if ((launchFlags and 2) == 0) {
                                builder.append(" allowAssetPackDeletion")
                            }
                            throw IllegalStateException("Missing required properties:" + builder.toString())
                        }

                        // If pickerLauncher is null, the user still sees the snackbar, but no
                        // update flow starts.
                        val launcher = activity.pickerLauncher
                        // the update flow is launched only once per update info
                        if (launcher != null && !result.updateFlowLaunched) {
                            result.updateFlowLaunched = true
                            launcher.launch(
                                IntentSenderRequest(
                                    updateIntent.intentSender, null, 0, 0
                                )
                            )
                        }
                    }
                }
            }
        }
    }

}
