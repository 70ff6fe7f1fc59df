package com.garledor.app.workforce.utils;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import com.garledor.app.workforce.WorkForceActivity;

/**
 * Base of the timesheet screens that record where the user is. The latest fix is kept, as text,
 * in the static latitude2 and longitude2, shared by all these screens and "" until a fix arrives.
 * The fix comes from GoogleService, whose broadcast the screen stores here, or from
 * onLocationChanged when the screen registers itself with the LocationManager.
 */
public class LocationActivity extends WorkForceActivity implements LocationListener {

    public static String latitude2 = "", longitude2 = "";

    private static final int LOCATION_PERMISSIONS_REQUEST = 101;

    /**
     * Without a location permission it asks for both and returns, so the location is looked up on
     * the next call. With one, it starts GoogleService, which broadcasts the fix on
     * GoogleService.str_receiver.
     */
    public void checkPermissions1() {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION}, LOCATION_PERMISSIONS_REQUEST);
            return;
        }
        startService(new Intent(this, GoogleService.class));
    }

    @Override
    public void onLocationChanged(Location location) {
        latitude2 = String.valueOf(location.getLatitude());
        longitude2 = String.valueOf(location.getLongitude());
    }
}
