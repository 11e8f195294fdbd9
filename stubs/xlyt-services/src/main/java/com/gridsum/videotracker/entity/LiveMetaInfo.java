// Stand-in for Gridsum VideoTracker LiveMetaInfo: facts of a live play once prepared.
package com.gridsum.videotracker.entity;

public class LiveMetaInfo {
}
