package com.dravovel.xlyt.module.single.test;

/**
 * Posted after an album is paid for; the album pages reload its song list.
 */
public class AlbumRefreshEvent {
}
