/**
 * Stand-in for the Google Maps SDK's GoogleMap (a renderer, not rebuilt here). It draws nothing: it
 * keeps its camera position, markers, listeners and info window adapter. A long press on its view
 * is a long press at the camera's target, and a tap on it a tap there, which shows the info window
 * of the last visible marker at that point. The info window that a marker shows is put on its
 * view, where a click on it reaches the info window click listener.
 */
package com.google.android.gms.maps;

import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.List;

public class GoogleMap {

    public interface OnMapLongClickListener {
        void onMapLongClick(LatLng point);
    }

    public interface OnInfoWindowClickListener {
        void onInfoWindowClick(Marker marker);
    }

    public interface InfoWindowAdapter {
        View getInfoWindow(Marker marker);

        View getInfoContents(Marker marker);
    }

    public interface CancelableCallback {
        void onFinish();

        void onCancel();
    }

    private final ViewGroup view;
    private final UiSettings uiSettings = new UiSettings();
    private final List<Marker> markers = new ArrayList<>();
    private CameraPosition cameraPosition = new CameraPosition(new LatLng(0, 0), 2);
    private InfoWindowAdapter infoWindowAdapter;
    private OnMapLongClickListener onMapLongClickListener;
    private OnInfoWindowClickListener onInfoWindowClickListener;
    private boolean myLocationEnabled;
    private Marker shownMarker;

    GoogleMap(ViewGroup view) {
        this.view = view;
        view.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (onMapLongClickListener == null) return false;
                onMapLongClickListener.onMapLongClick(cameraPosition.target);
                return true;
            }
        });
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Marker tapped = null;
                for (Marker marker : markers) {
                    LatLng at = marker.getPosition();
                    if (marker.isVisible() && at.latitude == cameraPosition.target.latitude
                            && at.longitude == cameraPosition.target.longitude) tapped = marker;
                }
                if (tapped != null) tapped.showInfoWindow();
            }
        });
    }

    public CameraPosition getCameraPosition() {
        return cameraPosition;
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public void moveCamera(CameraUpdate update) {
        cameraPosition = update.position;
    }

    public void animateCamera(CameraUpdate update, CancelableCallback callback) {
        animateCamera(update, 0, callback);
    }

    /**
     * Nothing is drawn, so the animation ends as it starts.
     */
    public void animateCamera(CameraUpdate update, int durationMs, CancelableCallback callback) {
        moveCamera(update);
        if (callback != null) callback.onFinish();
    }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(this, options);
        markers.add(marker);
        return marker;
    }

    /**
     * Removes every marker and the info window that shows.
     */
    public void clear() {
        markers.clear();
        view.removeAllViews();
        shownMarker = null;
    }

    public void setInfoWindowAdapter(InfoWindowAdapter adapter) {
        infoWindowAdapter = adapter;
    }

    public void setOnMapLongClickListener(OnMapLongClickListener listener) {
        onMapLongClickListener = listener;
    }

    public void setOnInfoWindowClickListener(OnInfoWindowClickListener listener) {
        onInfoWindowClickListener = listener;
    }

    public void setMyLocationEnabled(boolean enabled) {
        myLocationEnabled = enabled;
    }

    /**
     * Called by Marker.showInfoWindow: the adapter's window, or else its contents, replaces the
     * window that shows.
     */
    public void showInfoWindow(final Marker marker) {
        if (infoWindowAdapter == null) return;
        View window = infoWindowAdapter.getInfoWindow(marker);
        if (window == null) window = infoWindowAdapter.getInfoContents(marker);
        if (window == null) return;
        view.removeAllViews();
        shownMarker = marker;
        if (window.getParent() != null) ((ViewGroup) window.getParent()).removeView(window);
        view.addView(window);
        window.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onInfoWindowClickListener != null) onInfoWindowClickListener.onInfoWindowClick(marker);
            }
        });
    }

    /**
     * Called by Marker.setVisible(false): a hidden marker's info window closes.
     */
    public void hideInfoWindow(Marker marker) {
        if (marker == shownMarker) {
            view.removeAllViews();
            shownMarker = null;
        }
    }
}
