package com.dravovel.xlyt.Api.record;

import java.io.Serializable;
import java.util.List;

public class RecordBean implements Serializable {
}
