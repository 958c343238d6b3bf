/*
 * Shows blocos as pins on a Google map. onCreateView reads the list back from the arguments, and
 * initMap sets up the gestures and my-location layer, then drops one pin per bloco and records
 * each marker under its LatLng. Tapping a pin's info window re-centres on that pin and toggles the
 * window. initMap, addMapMarker and onDetach do nothing when getMap() returns null. The
 * centerMapOnPin methods do not check, so they must only be called once the map exists.
 */
package br.com.cylefen.extranoticias.carnaval;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import br.com.cylefen.extranoticias.R;
import br.com.cylefen.extranoticias.models.carnaval.Bloco;

import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.UiSettings;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import timber.log.Timber;

/**
 * Map of bloco pins. blocos is filled by newInstance and kept in the arguments, so a fragment the
 * system recreates gets it back; the first entry sets the camera.
 */
public class BlocoMapFragment extends SupportMapFragment {
    private List<Bloco> blocos;
    /**
     * Keyed by position. If two blocos share coordinates, the later marker replaces the earlier
     * entry, and lookups find only the later one.
     */
    private HashMap<LatLng, Marker> markers = new HashMap<LatLng, Marker>();

    public static BlocoMapFragment newInstance(Bloco bloco) {
        BlocoMapFragment fragment = new BlocoMapFragment();
        fragment.blocos = new ArrayList<>();
        fragment.blocos.add(bloco);
        Bundle args = new Bundle();
        // The cast holds because blocos was just created as an ArrayList, and the Bundle needs a
        // Serializable value.
        args.putSerializable("blocos", (ArrayList<Bloco>) fragment.blocos);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup view, Bundle bundle) {
        View v = super.onCreateView(inflater, view, bundle);
        blocos = (List<Bloco>) getArguments().getSerializable("blocos");
        initMap();
        return v;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Clearing removes the markers from the map, but the markers HashMap keeps its entries.
        if (getMap() != null) {
            getMap().clear();
        }
    }

    public void initMap() {
        if (getMap() != null) {
            UiSettings settings = getMap().getUiSettings();
            settings.setAllGesturesEnabled(true);
            settings.setZoomControlsEnabled(false);
            settings.setMyLocationButtonEnabled(false);

            getMap().setMyLocationEnabled(true);

            dropBlocosPins();
        }
    }

    /**
     * Works as a toggle. The info window is shown only when a marker exists at this position and
     * its window is closed. For an unknown position, or an open window, the camera only moves.
     */
    public void centerMapOnPin(LatLng pinLocation) {
        boolean showInfoWindow = false;
        if (markers != null && markers.get(pinLocation) != null) {
            if (!markers.get(pinLocation).isInfoWindowShown()) {
                showInfoWindow = true;
            } else {
                showInfoWindow = false;
            }
        }
        centerMapOnPin(pinLocation, showInfoWindow);
    }

    public void centerMapOnPin(LatLng pinLocation, boolean showInfoWindow) {
        // Zoom level 15 with a 500 ms animation and no completion callback.
        CameraUpdate update = CameraUpdateFactory.newLatLngZoom(pinLocation, 15);
        getMap().animateCamera(update, 500, null);

        if (markers.get(pinLocation) != null && showInfoWindow) {
            markers.get(pinLocation).showInfoWindow();
        }
    }

    public void dropBlocosPins() {
        int index = 0;

        // With an empty list no pin is added and the camera is not moved.
        for (Bloco bloco : blocos) {
            LatLng blocoLocation = new LatLng(bloco.latitude, bloco.longitude);
            addMapMarker(blocoLocation, bloco.name, bloco.concentracao);
            if (index == 0) {
                centerMapOnPin(blocoLocation, false);
                index++;
            }
        }
    }

    private MarkerOptions getMarkerOptions(LatLng location, String title, String snippet, BitmapDescriptor pinIcon) {
        MarkerOptions options = new MarkerOptions()
                .position(location)
                .title(title)
                .snippet(snippet);

        if (pinIcon != null) {
            options.icon(pinIcon);
        }

        if (snippet != null) {
            options.snippet(snippet);
        }

        // Each call replaces the map-wide listener, so one listener serves every marker and it
        // looks the marker up by position.
        getMap().setOnInfoWindowClickListener(new GoogleMap.OnInfoWindowClickListener() {
            @Override
            public void onInfoWindowClick(Marker m) {
                centerMapOnPin(m.getPosition());
            }
        });
        return options;
    }

    public void addMapMarker(LatLng location, String title, String snippet) {
        if (getMap() != null) {
            // An OutOfMemoryError from loading the pin bitmap or adding the marker is caught. That
            // pin is then skipped and logged, and it never enters markers.
            try {
                BitmapDescriptor pinIcon = BitmapDescriptorFactory.fromResource(R.drawable.pin_bloco);
                MarkerOptions options = getMarkerOptions(location, title, snippet, pinIcon);
                Marker m = getMap().addMarker(options);
                markers.put(location, m);
            } catch (OutOfMemoryError e) {
                Timber.e("Falta de memoria: Erro ao incluir o pin por falta de memoria");

            }
        }
    }
}
