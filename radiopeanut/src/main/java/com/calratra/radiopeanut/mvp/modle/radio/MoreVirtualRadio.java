/*
 * Response for a further page of radio items: an error code and message, the item list, categories
 * and a max_id value.
 */
package com.calratra.radiopeanut.mvp.modle.radio;

import com.calratra.radiopeanut.mvp.modle.Item;
import com.calratra.radiopeanut.mvp.modle.interaction.RadioInfo;

import java.util.List;

public class MoreVirtualRadio {

    public int max_id;

    public int error_code;
    public String error_msg;
    public List<RadioInfo> data;
    public List<Item> category;
}
