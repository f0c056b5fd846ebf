// Stand-in for com.google.android.gms.maps.GoogleMap of the Google Maps Android API (play-services-maps 8.x),
// which no registry serves. It draws no tiles: it keeps the camera and the markers it is given, shows each
// marker as an icon view at its projected place in the SupportMapFragment's view, renders info windows
// through the InfoWindowAdapter, and calls back the listeners the app sets (map tap, marker tap, info window
// tap, camera idle after each move), so the app's map logic and android-maps-utils clustering run.
package com.google.android.gms.maps;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Point;
import android.os.Handler;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Markers are kept as icon views in one FrameLayout, in insertion order, and placed by margins
 * computed from a Projection of the current camera. Camera moves, size changes of the view and
 * marker changes reported through MarkerOwner re-place the views, and at most one info window view
 * exists at a time.
 */
public final class GoogleMap {

    public static final int MAP_TYPE_NORMAL = 1;

    public interface InfoWindowAdapter {
        View getInfoWindow(Marker marker);

        View getInfoContents(Marker marker);
    }

    public interface OnCameraIdleListener {
        void onCameraIdle();
    }

    public interface OnInfoWindowClickListener {
        void onInfoWindowClick(Marker marker);
    }

    public interface OnMapClickListener {
        void onMapClick(LatLng point);
    }

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    public interface OnMarkerDragListener {
        void onMarkerDragStart(Marker marker);

        void onMarkerDrag(Marker marker);

        void onMarkerDragEnd(Marker marker);
    }

    private final FrameLayout view;
    private final GoogleMapOptions options;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Map<Marker, ImageView> markers = new LinkedHashMap<>();
    private final Marker.Owner owner = new MarkerOwner();

    private CameraPosition cameraPosition = new CameraPosition(new LatLng(0.0D, 0.0D), 2.0F);
    private boolean trafficEnabled;
    private InfoWindowAdapter infoWindowAdapter;
    private OnMapClickListener onMapClickListener;
    private OnMarkerClickListener onMarkerClickListener;
    private OnInfoWindowClickListener onInfoWindowClickListener;
    private OnCameraIdleListener onCameraIdleListener;
    private Marker infoWindowMarker;
    private ImageView infoWindowView;

    GoogleMap(FrameLayout view, GoogleMapOptions options) {
        this.view = view;
        this.options = options;
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Any ACTION_UP counts as a map tap and every touch is consumed, so this stub has
                // no panning, zooming or marker dragging, unlike Google Maps, which tells gestures
                // apart from taps.
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (infoWindowMarker != null) {
                        owner.hideInfoWindow(infoWindowMarker);
                    }
                    if (onMapClickListener != null) {
                        onMapClickListener.onMapClick(getProjection().fromScreenLocation(
                                new Point((int) event.getX(), (int) event.getY())));
                    }
                }
                return true;
            }
        });
        view.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom,
                                       int oldLeft, int oldTop, int oldRight, int oldBottom) {
                if (right - left != oldRight - oldLeft || bottom - top != oldBottom - oldTop) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            placeViews();
                        }
                    });
                }
            }
        });
    }

    public CameraPosition getCameraPosition() {
        return cameraPosition;
    }

    public void moveCamera(CameraUpdate update) {
        cameraPosition = update.position;
        placeViews();
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (onCameraIdleListener != null) {
                    onCameraIdleListener.onCameraIdle();
                }
            }
        });
    }

    public Projection getProjection() {
        return new Projection(cameraPosition, view.getWidth(), view.getHeight(),
                view.getResources().getDisplayMetrics().density);
    }

    public Marker addMarker(MarkerOptions markerOptions) {
        final Marker marker = new Marker(markerOptions, owner);
        ImageView icon = new ImageView(view.getContext());
        marker.applyIcon(icon);
        icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When no listener is set or it returns false, this stub only shows the info
                // window, whereas Google Maps also moves the camera to centre on the marker.
                if (onMarkerClickListener == null || !onMarkerClickListener.onMarkerClick(marker)) {
                    marker.showInfoWindow();
                }
            }
        });
        view.addView(icon, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        markers.put(marker, icon);
        placeMarker(marker);
        return marker;
    }

    public void setTrafficEnabled(boolean enabled) {
        // The flag is only stored and no traffic layer is drawn, unlike Google Maps.
        this.trafficEnabled = enabled;
    }

    public void setInfoWindowAdapter(InfoWindowAdapter adapter) {
        this.infoWindowAdapter = adapter;
    }

    public void setOnMapClickListener(OnMapClickListener listener) {
        this.onMapClickListener = listener;
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        this.onMarkerClickListener = listener;
    }

    public void setOnInfoWindowClickListener(OnInfoWindowClickListener listener) {
        this.onInfoWindowClickListener = listener;
    }

    public void setOnCameraIdleListener(OnCameraIdleListener listener) {
        this.onCameraIdleListener = listener;
    }

    private void placeViews() {
        for (Marker marker : markers.keySet()) {
            placeMarker(marker);
        }
        placeInfoWindow();
    }

    // The icon's bottom centre stands on the marker's position, as Google Maps anchors markers.
    private void placeMarker(Marker marker) {
        ImageView icon = markers.get(marker);
        if (icon == null || marker.getPosition() == null) {
            return;
        }
        icon.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        Point point = getProjection().toScreenLocation(marker.getPosition());
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) icon.getLayoutParams();
        params.leftMargin = point.x - icon.getMeasuredWidth() / 2;
        params.topMargin = point.y - icon.getMeasuredHeight();
        icon.setLayoutParams(params);
        icon.setAlpha(marker.getAlpha());
    }

    private void placeInfoWindow() {
        if (infoWindowView == null || infoWindowMarker == null || infoWindowMarker.getPosition() == null) {
            return;
        }
        ImageView icon = markers.get(infoWindowMarker);
        int iconHeight = icon != null ? icon.getMeasuredHeight() : 0;
        Point point = getProjection().toScreenLocation(infoWindowMarker.getPosition());
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) infoWindowView.getLayoutParams();
        params.leftMargin = point.x - infoWindowView.getMeasuredWidth() / 2;
        params.topMargin = point.y - iconHeight - infoWindowView.getMeasuredHeight();
        infoWindowView.setLayoutParams(params);
    }

    // Like Google Maps, the adapter's view is drawn into a picture; a tap on the picture is an info window click.
    private View renderInfoWindow(Marker marker) {
        View content = null;
        if (infoWindowAdapter != null) {
            content = infoWindowAdapter.getInfoWindow(marker);
            if (content == null) {
                // The contents view is drawn bare here, while Google Maps puts the view from
                // getInfoContents inside its default info window frame.
                content = infoWindowAdapter.getInfoContents(marker);
            }
        }
        if (content == null && marker.getTitle() != null) {
            TextView title = new TextView(view.getContext());
            title.setText(marker.getSnippet() != null ? marker.getTitle() + "\n" + marker.getSnippet() : marker.getTitle());
            content = title;
        }
        return content;
    }

    private final class MarkerOwner implements Marker.Owner {

        @Override
        public void onMarkerChanged(Marker marker) {
            placeMarker(marker);
            if (marker == infoWindowMarker) {
                placeInfoWindow();
            }
        }

        @Override
        public void onMarkerRemoved(Marker marker) {
            if (marker == infoWindowMarker) {
                hideInfoWindow(marker);
            }
            ImageView icon = markers.remove(marker);
            if (icon != null) {
                view.removeView(icon);
            }
        }

        @Override
        public void showInfoWindow(final Marker marker) {
            if (!markers.containsKey(marker)) {
                return;
            }
            if (infoWindowMarker != null) {
                hideInfoWindow(infoWindowMarker);
            }
            View content = renderInfoWindow(marker);
            if (content == null) {
                return;
            }
            content.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
            int width = Math.max(1, content.getMeasuredWidth());
            int height = Math.max(1, content.getMeasuredHeight());
            content.layout(0, 0, width, height);
            Bitmap picture = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            content.draw(new Canvas(picture));

            infoWindowView = new ImageView(view.getContext());
            infoWindowView.setImageBitmap(picture);
            infoWindowView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
            infoWindowView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onInfoWindowClickListener != null) {
                        onInfoWindowClickListener.onInfoWindowClick(marker);
                    }
                }
            });
            view.addView(infoWindowView, new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            infoWindowMarker = marker;
            placeInfoWindow();
        }

        @Override
        public void hideInfoWindow(Marker marker) {
            if (marker != infoWindowMarker) {
                return;
            }
            if (infoWindowView != null) {
                view.removeView(infoWindowView);
            }
            infoWindowView = null;
            infoWindowMarker = null;
        }

        @Override
        public boolean isInfoWindowShown(Marker marker) {
            return marker == infoWindowMarker;
        }
    }
}
