package com.dravovel.xlyt.Api.User;

import com.solvitor.sdk.net.BaseBean;

import java.io.Serializable;
import java.util.List;

public class ForbidBean extends BaseBean {
}
