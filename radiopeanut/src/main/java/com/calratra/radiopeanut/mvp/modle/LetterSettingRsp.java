/*
 * Response carrying an error code and message plus a list of LetterSettingEntity settings.
 */
package com.calratra.radiopeanut.mvp.modle;

import com.calratra.radiopeanut.mvp.modle.interaction.LetterSettingEntity;

import java.util.List;

public class LetterSettingRsp {
    public int error_code;
    public String error_msg;
    public List<LetterSettingEntity> setting;
}
