package com.dravovel.xlyt.Api.service;

import com.solvitor.sdk.net.BaseBean;

import java.io.Serializable;
import java.util.List;

public class UpdateItem extends BaseBean {
}
