package com.dravovel.xlyt.Api.giftbox;

import com.solvitor.sdk.net.BaseBean;

import java.io.Serializable;
import java.util.List;

public class Coupon extends BaseBean {
}
