package com.vallelor.discharge.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.view.View;
import android.widget.TextView;

import com.amap.api.location.AMapLocationClient;
import com.amap.api.maps.AMap;
import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.vallelor.discharge.R;
import com.vallelor.discharge.TestHost;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import backend.BackendServer;

/** The map home as a user runs it: location allowed, the AMap stand-ins, the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private static final LatLng HERE = new LatLng(AMapLocationClient.fixLatitude, AMapLocationClient.fixLongitude);

    private BackendServer server;
    private ActivityController<MainActivity> controller;

    @Before
    public void setUp() {
        server = TestHost.startServer();
    }

    @After
    public void tearDown() {
        if (controller != null) {
            controller.pause().stop().destroy();
        }
        server.stop();
    }

    private MainActivity startMap() throws Exception {
        shadowOf(TestHost.app()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION);
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        TestHost.settle(1000);
        return controller.get();
    }

    private static AMap map(MainActivity main) {
        return ((MapView) main.findViewById(R.id.map)).getMap();
    }

    private static List<String> cabinets(AMap map) {
        List<String> ids = new ArrayList<>();
        for (Marker marker : map.getMapScreenMarkers()) {
            if (marker.getObject() != null) {
                ids.add((String) marker.getObject());
            }
        }
        return ids;
    }

    private static Marker cabinet(AMap map, String id) {
        for (Marker marker : map.getMapScreenMarkers()) {
            if (id.equals(marker.getObject())) {
                return marker;
            }
        }
        return null;
    }

    @Test
    public void fixCentresTheMapAndMarksUsableCabinetsNearby() throws Exception {
        AMap map = map(startMap());

        assertEquals(15f, map.getCameraPosition().zoom, 0f);
        assertEquals(HERE.latitude, map.getCameraPosition().target.latitude, 1e-6);
        // Within 1000 m: a station (3 borrowed, 5 free), a red packet, and a damaged one that gets no marker.
        assertEquals(Arrays.asList("10010002", "10010001"), cabinets(map));
        assertEquals("北京市东城区王府井大街138号&3&5", cabinet(map, "10010001").getSnippet());
        assertEquals(0.5f, cabinet(map, "10010002").getAnchorV(), 0f);

        // Moving the map searches around the new centre; coming back adds nothing twice.
        map.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(39.9130, 116.3735), 15));
        TestHost.settle(500);
        map.moveCamera(CameraUpdateFactory.newLatLngZoom(HERE, 15));
        TestHost.settle(500);
        assertEquals(Arrays.asList("10010002", "10010001", "10010003"), cabinets(map));
    }

    @Test
    public void tappingAStationDrawsTheWalkAndShowsItsDetail() throws Exception {
        MainActivity main = startMap();
        AMap map = map(main);
        Marker station = cabinet(map, "10010001");
        LatLng user = map.getCameraPosition().target;
        float zoom = map.getCameraPosition().zoom;

        map.clickMarker(station);
        TestHost.settle(500);

        int metres = (int) AMapUtils.calculateLineDistance(station.getPosition(), user);
        assertTrue(station.isInfoWindowShown());
        assertEquals("王府井大街138号", text(main, R.id.tv_location));
        assertEquals(String.valueOf(metres), text(main, R.id.tv_distance));
        assertEquals(String.valueOf((int) Math.ceil(metres / 1.5 / 60)), text(main, R.id.tv_time));
        assertEquals("3", text(main, R.id.tv_borrow_count));
        assertEquals("5", text(main, R.id.tv_return_count));
        // The camera spans the route: between the user and the station, zoomed in.
        assertEquals((user.latitude + station.getPosition().latitude) / 2, map.getCameraPosition().target.latitude, 1e-6);
        assertTrue(map.getCameraPosition().zoom > zoom);

        map.clickMap(new LatLng(39.9, 116.4));
        TestHost.settle(500);
        assertFalse(station.isInfoWindowShown());
        assertNull(main.findViewById(R.id.tv_location));
        assertEquals(user.latitude, map.getCameraPosition().target.latitude, 1e-6);
    }

    private static String text(MainActivity main, int id) {
        TextView view = (TextView) main.findViewById(id);
        assertNotNull(view);
        return view.getText().toString();
    }
}
