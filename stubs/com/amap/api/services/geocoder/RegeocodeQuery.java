// Stand-in for the AMap search SDK: a reverse-geocoding query (point, radius in metres, coordinate type).
// The stand-in search answers from the location settings, so the query holds nothing.
package com.amap.api.services.geocoder;

import com.amap.api.services.core.LatLonPoint;

public class RegeocodeQuery {

	public RegeocodeQuery(LatLonPoint point, float radius, String latLonType) {
	}
}
