package com.dravovel.xlyt.Api;

import java.io.Serializable;
import java.util.List;

public class PayAlbumInfoBean implements Serializable {
}
