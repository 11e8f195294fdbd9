package com.calratra.radiopeanut.mvp.modle;

/**
 * The place the device was last located at: its coordinates and the city they lie in.
 */
public class City {
    public double lat;
    public double lng;
    public Location location;

    public static class Location {
        private String city;

        public Location(String city) {
            this.city = city;
        }

        public String getCity() {
            return city;
        }
    }
}
