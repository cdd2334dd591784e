// Stand-in for the AMap search SDK: the result of a forward-geocoding query (the app never asks one).
package com.amap.api.services.geocoder;

public class GeocodeResult {
}
