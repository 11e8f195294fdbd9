/*
 * Never returns null: with nothing playing, each call makes a new empty entity, so changes to it
 * are lost.
 */
package com.dravovel.xlyt.constant;

import com.dravovel.xlyt.Api.radio.ProgramListModel;

/**
 * The programme the player is on.
 */
public class PlayerConstant {

    /** The programme playing, or an empty one when none is. */
    public static ProgramListModel.ProgramItem.ProgamlistEntity getEntity() {
        return Constants.curEntity != null ? Constants.curEntity : new ProgramListModel.ProgramItem.ProgamlistEntity();
    }
}
