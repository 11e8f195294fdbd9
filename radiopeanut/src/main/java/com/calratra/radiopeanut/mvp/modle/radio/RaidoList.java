/*
 * Groups a list of RadioInfo under an int type, which getItemType returns so that a
 * MultiItemEntity-based adapter can pick a view for it.
 */
package com.calratra.radiopeanut.mvp.modle.radio;

import com.calratra.radiopeanut.base.baseAdapter.util.MultiItemEntity;
import com.calratra.radiopeanut.mvp.modle.interaction.RadioInfo;

import java.util.List;

public class RaidoList implements MultiItemEntity {


    public List<RadioInfo> list;
    public int type;

    public RaidoList(List<RadioInfo> list,int type){
      this.list = list;
      this.type = type;
    }

    public RaidoList() {

    }

    @Override
    public int getItemType() {
        return type;
    }
}
