/*
 * Fans-type message entry adding only a name to the shared BaseMessage fields.
 */
package com.calratra.radiopeanut.mvp.modle.mine;

public class MyFansMessage extends BaseMessage {

    public String name;

}
