/*
 * Carries one state change between the favourites screen and its song, news and short-audio lists
 * over EventBus. A sender creates a fresh event, sets the tag and only the flags it means, and
 * posts it. Every flag it leaves alone stays false. A receiver must therefore route on the tag
 * first, then read only the flags that kind of sender sets. The news and short-audio fragments
 * here set either the showEdit flag or the checkAll/checkOne pair, not both in one event.
 */
package com.dravovel.xlyt.module.mine.favorite;

import java.io.Serializable;

/**
 * Posted between the favourites screen and its lists (tag: FavouriteTag of the list): an item was (un)favourited, edit mode, select all or one, and whether the edit buttons are enabled.
 */
public class FavouriteEvent implements Serializable {

    /**
     * Which list the event concerns; the fragments shown set one of the FavouriteTag constants.
     */
    private String tag;
    /**
     * Page index; stays 0 unless a sender sets it.
     */
    private int currentItem;
    /**
     * Edit-mode state and whether the edit buttons may be used. Neither is set by the fragments
     * shown.
     */
    private boolean editing;
    private boolean enabled;
    /**
     * Favourite and cancel-favourite flags for each kind follow the class description; each kind
     * has its own pair so receivers need not compare types.
     */
    private boolean favSong;
    private boolean cancelFavSong;
    /**
     * Whether that list has any items. It is posted after each load so the edit button can be
     * shown or hidden; for example, a reply with 0 items posts false.
     */
    private boolean showEditSong;
    /**
     * Check-box summary after a toggle: the all flag is true when no item is unchecked, and the
     * one flag is true when at least one item is checked.
     */
    private boolean checkAllSongs;
    private boolean checkOneSong;
    private boolean favNews;
    private boolean cancelFavNews;
    private boolean showEditNews;
    private boolean checkAllNews;
    private boolean checkOneNews;
    private boolean favShortAudio;
    private boolean cancelFavShortAudio;
    private boolean showEditShortAudio;
    private boolean checkAllShortAudio;
    private boolean checkOneShortAudio;

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public int getCurrentItem() {
        return currentItem;
    }

    public void setCurrentItem(int currentItem) {
        this.currentItem = currentItem;
    }

    public boolean isEditing() {
        return editing;
    }

    public void setEditing(boolean editing) {
        this.editing = editing;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isFavSong() {
        return favSong;
    }

    public void setFavSong(boolean favSong) {
        this.favSong = favSong;
    }

    public boolean isCancelFavSong() {
        return cancelFavSong;
    }

    public void setCancelFavSong(boolean cancelFavSong) {
        this.cancelFavSong = cancelFavSong;
    }

    public boolean isShowEditSong() {
        return showEditSong;
    }

    public void setShowEditSong(boolean showEditSong) {
        this.showEditSong = showEditSong;
    }

    public boolean isCheckAllSongs() {
        return checkAllSongs;
    }

    public void setCheckAllSongs(boolean checkAllSongs) {
        this.checkAllSongs = checkAllSongs;
    }

    public boolean isCheckOneSong() {
        return checkOneSong;
    }

    public void setCheckOneSong(boolean checkOneSong) {
        this.checkOneSong = checkOneSong;
    }

    public boolean isFavNews() {
        return favNews;
    }

    public void setFavNews(boolean favNews) {
        this.favNews = favNews;
    }

    public boolean isCancelFavNews() {
        return cancelFavNews;
    }

    public void setCancelFavNews(boolean cancelFavNews) {
        this.cancelFavNews = cancelFavNews;
    }

    public boolean isShowEditNews() {
        return showEditNews;
    }

    public void setShowEditNews(boolean showEditNews) {
        this.showEditNews = showEditNews;
    }

    public boolean isCheckAllNews() {
        return checkAllNews;
    }

    public void setCheckAllNews(boolean checkAllNews) {
        this.checkAllNews = checkAllNews;
    }

    public boolean isCheckOneNews() {
        return checkOneNews;
    }

    public void setCheckOneNews(boolean checkOneNews) {
        this.checkOneNews = checkOneNews;
    }

    public boolean isFavShortAudio() {
        return favShortAudio;
    }

    public void setFavShortAudio(boolean favShortAudio) {
        this.favShortAudio = favShortAudio;
    }

    public boolean isCancelFavShortAudio() {
        return cancelFavShortAudio;
    }

    public void setCancelFavShortAudio(boolean cancelFavShortAudio) {
        this.cancelFavShortAudio = cancelFavShortAudio;
    }

    public boolean isShowEditShortAudio() {
        return showEditShortAudio;
    }

    public void setShowEditShortAudio(boolean showEditShortAudio) {
        this.showEditShortAudio = showEditShortAudio;
    }

    public boolean isCheckAllShortAudio() {
        return checkAllShortAudio;
    }

    public void setCheckAllShortAudio(boolean checkAllShortAudio) {
        this.checkAllShortAudio = checkAllShortAudio;
    }

    public boolean isCheckOneShortAudio() {
        return checkOneShortAudio;
    }

    public void setCheckOneShortAudio(boolean checkOneShortAudio) {
        this.checkOneShortAudio = checkOneShortAudio;
    }
}
