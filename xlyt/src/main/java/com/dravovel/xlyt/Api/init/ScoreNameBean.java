package com.dravovel.xlyt.Api.init;

import com.solvitor.sdk.net.BaseBean;

import java.io.Serializable;
import java.util.List;

public class ScoreNameBean extends BaseBean {
}
