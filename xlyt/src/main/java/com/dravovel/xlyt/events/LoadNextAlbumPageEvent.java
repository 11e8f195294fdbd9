/*
 * Declares an empty class with no fields or methods, usable only as a marker type.
 */
package com.dravovel.xlyt.events;

public class LoadNextAlbumPageEvent {
}
