/*
 * Pairs one VideoList with the list of Tag entries returned beside it.
 */
package com.calratra.radiopeanut.mvp.modle.video;

import java.util.List;

public class SubData {
    public VideoList video;
    public List<Tag> tag;
}
