/*
 * An empty type with no fields; only its class identity distinguishes it.
 */
package com.dravovel.xlyt.module.play;

public class SongListReverseEvent {
}
