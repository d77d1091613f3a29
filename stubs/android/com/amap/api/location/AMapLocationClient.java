package com.amap.api.location;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Stand-in for the location SDK's client. The served SDK locates through its vendor's servers,
 * which need a key and a network that cannot be had here, so this client hands on to the
 * platform LocationManager (satellite and network providers) and finds the city and address with
 * the platform Geocoder. Fixes and errors reach the listener on the main thread. Once-only mode
 * stops after the first fix; otherwise a fix comes every interval until stopLocation.
 * Error codes: 12 = no location permission, 13 = no location provider is switched on.
 */
public class AMapLocationClient {

    private static final int ERROR_NO_PERMISSION = 12;
    private static final int ERROR_NO_PROVIDER = 13;

    private final Context context;
    private final LocationManager locationManager;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private AMapLocationClientOption option = new AMapLocationClientOption();
    private AMapLocationListener listener;
    /** Counts starts and stops, so a result from an earlier request is not delivered. */
    private int request;
    private boolean waitingForFix;

    private final LocationListener platformListener = new LocationListener() {
        @Override
        public void onLocationChanged(Location fix) {
            onFix(fix);
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
        }

        @Override
        public void onProviderEnabled(String provider) {
        }

        @Override
        public void onProviderDisabled(String provider) {
        }
    };

    public AMapLocationClient(Context context) {
        Context application = context.getApplicationContext();
        this.context = application != null ? application : context;
        this.locationManager = (LocationManager) this.context.getSystemService(Context.LOCATION_SERVICE);
    }

    public void setLocationOption(AMapLocationClientOption option) {
        this.option = option;
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    public void startLocation() {
        locationManager.removeUpdates(platformListener);
        final int current = ++request;
        List<String> providers = new ArrayList<String>();
        for (String provider : new String[] {LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER}) {
            if (locationManager.isProviderEnabled(provider)) {
                providers.add(provider);
            }
        }
        if (providers.isEmpty()) {
            waitingForFix = false;
            postError(current, ERROR_NO_PROVIDER, "no location provider is switched on");
            return;
        }
        long interval = option.isOnceLocation() ? 0 : option.getInterval();
        waitingForFix = true;
        try {
            for (String provider : providers) {
                locationManager.requestLocationUpdates(provider, interval, 0f, platformListener,
                        Looper.getMainLooper());
            }
        } catch (SecurityException e) {
            locationManager.removeUpdates(platformListener);
            waitingForFix = false;
            postError(current, ERROR_NO_PERMISSION, "no location permission");
        }
    }

    public void stopLocation() {
        request++;
        waitingForFix = false;
        locationManager.removeUpdates(platformListener);
    }

    public void onDestroy() {
        stopLocation();
        listener = null;
    }

    private void onFix(Location fix) {
        if (!waitingForFix || (!option.isMockEnable() && fix.isFromMockProvider())) {
            return;
        }
        if (option.isOnceLocation()) {
            waitingForFix = false;
            locationManager.removeUpdates(platformListener);
        }
        AMapLocation location = new AMapLocation(fix);
        // When the platform Geocoder is absent or finds nothing, this stub delivers the fix with
        // city and address left null, unlike the AMap SDK, which fills in address details from its
        // own location service when an address is requested.
        if (option.isNeedAddress() && Geocoder.isPresent()) {
            lookUpAddress(request, location);
        } else {
            deliver(request, location);
        }
    }

    /** Fills in city and address, then delivers; the fix is delivered without them if none is found. */
    private void lookUpAddress(final int current, final AMapLocation location) {
        final Geocoder geocoder = new Geocoder(context, Locale.getDefault());
        if (Build.VERSION.SDK_INT >= 33) {
            geocoder.getFromLocation(location.getLatitude(), location.getLongitude(), 1,
                    new Geocoder.GeocodeListener() {
                        @Override
                        public void onGeocode(List<Address> addresses) {
                            postWithAddress(current, location, addresses);
                        }

                        @Override
                        public void onError(String errorMessage) {
                            postWithAddress(current, location, null);
                        }
                    });
            return;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                List<Address> addresses = null;
                try {
                    addresses = geocoder.getFromLocation(location.getLatitude(), location.getLongitude(), 1);
                } catch (IOException | IllegalArgumentException e) {
                    // delivered without an address
                }
                postWithAddress(current, location, addresses);
            }
        }, "location-address").start();
    }

    private void postWithAddress(final int current, final AMapLocation location, final List<Address> addresses) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (addresses != null && !addresses.isEmpty()) {
                    Address found = addresses.get(0);
                    location.setCity(found.getLocality() != null ? found.getLocality() : found.getAdminArea());
                    location.setAddress(found.getMaxAddressLineIndex() >= 0 ? found.getAddressLine(0) : null);
                }
                deliver(current, location);
            }
        });
    }

    private void postError(final int current, int errorCode, String errorInfo) {
        final AMapLocation location = new AMapLocation(errorCode, errorInfo);
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                deliver(current, location);
            }
        });
    }

    private void deliver(int current, AMapLocation location) {
        if (current == request && listener != null) {
            listener.onLocationChanged(location);
        }
    }
}
