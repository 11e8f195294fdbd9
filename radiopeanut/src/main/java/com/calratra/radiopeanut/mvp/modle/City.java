/*
 * Plain holder filled by LocateManager; location is created together with the object, so
 * location.city can be set without a null check.
 */
package com.calratra.radiopeanut.mvp.modle;

/**
 * Where the device was last located: coordinates and the place they lie in.
 */
public class City {
    public double lat;
    public double lng;
    public Location location = new Location();

    /** The named place of a fix. */
    public static class Location {
        public String city;

        public String getCity() {
            return city;
        }
    }
}
