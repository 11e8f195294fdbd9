package com.dravovel.xlyt.Api.topic.bean;

import java.io.Serializable;
import java.util.List;

public class VoteInfoBean implements Serializable {
}
