/*
 * Carries four independent flags for albums or columns being added or removed. Each defaults to
 * false and nothing here keeps them exclusive, so a receiver must check every flag it needs.
 */
package com.dravovel.xlyt.module.mine.subscribe;

public class SubscribeEvent {

    public boolean isAddAlbum() {
        return addAlbum;
    }

    public void setAddAlbum(boolean addAlbum) {
        this.addAlbum = addAlbum;
    }

    public boolean isAddColumn() {
        return addColumn;
    }

    public void setAddColumn(boolean addColumn) {
        this.addColumn = addColumn;
    }

    public boolean isRemoveAlbum() {
        return removeAlbum;
    }

    public void setRemoveAlbum(boolean removeAlbum) {
        this.removeAlbum = removeAlbum;
    }

    public boolean isRemoveColumn() {
        return removeColumn;
    }

    public void setRemoveColumn(boolean removeColumn) {
        this.removeColumn = removeColumn;
    }

    private boolean addAlbum;
    private boolean addColumn;
    private boolean removeAlbum;
    private boolean removeColumn;

}
