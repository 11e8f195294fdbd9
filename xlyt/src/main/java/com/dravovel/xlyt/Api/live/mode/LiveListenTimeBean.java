package com.dravovel.xlyt.Api.live.mode;

import java.io.Serializable;
import java.util.List;

public class LiveListenTimeBean implements Serializable {
}
