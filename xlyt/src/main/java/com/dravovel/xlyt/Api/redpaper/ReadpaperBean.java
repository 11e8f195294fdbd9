package com.dravovel.xlyt.Api.redpaper;

import java.io.Serializable;
import java.util.List;

public class ReadpaperBean implements Serializable {
    public static class ReadpaperUser implements Serializable {
    }
}
