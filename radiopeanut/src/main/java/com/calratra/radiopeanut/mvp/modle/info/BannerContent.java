/*
 * Wraps a server reply that carries an error code and message, a max_id, a cate_type and a list of
 * content items.
 */
package com.calratra.radiopeanut.mvp.modle.info;

import java.util.List;

public class BannerContent {

    /**
     * error_code : 0
     * error_msg : ok
     * max_id : 2
     */

    public int error_code;
    public String error_msg;
    public int max_id;
    public int cate_type;
    public List<BaseContent> data;

}
