package com.dravovel.xlyt.Api.recommend;

import com.solvitor.sdk.net.BaseBean;

import java.io.Serializable;
import java.util.List;

public class ClickMoreBean extends BaseBean {
}
