package com.dravovel.xlyt.Api.User.account;

import java.io.Serializable;
import java.util.List;

public class IntegralListBean implements Serializable {
    public static class Integral implements Serializable {
    }
}
