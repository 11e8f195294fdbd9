package com.dravovel.xlyt.Api.User.bean;

import com.solvitor.sdk.net.BaseBean;

import java.io.Serializable;
import java.util.List;

public class UpdateIconBean extends BaseBean {
}
