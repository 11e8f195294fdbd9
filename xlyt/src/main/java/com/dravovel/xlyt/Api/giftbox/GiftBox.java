package com.dravovel.xlyt.Api.giftbox;

import java.io.Serializable;
import java.util.List;

public class GiftBox implements Serializable {
}
