package com.dravovel.xlyt.Api.qa.model;

import com.solvitor.sdk.net.BaseBean;

import java.io.Serializable;
import java.util.List;

public class QAExpertBean extends BaseBean {
}
