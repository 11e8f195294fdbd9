/*
 * Response wrapper pairing an error code and message with a list of UserLevel entries under block.
 */
package com.calratra.radiopeanut.mvp.modle.mine;

import java.util.List;

public class BlockList {

    public int error_code;
    public String error_msg;
    public List<UserLevel> block;

}
