// Stand-in for Gridsum VideoTracker IVodInfoProvider: the program's source of a play's state; this stand-in asks
// it nothing.
package com.gridsum.videotracker.provider;

public interface IVodInfoProvider {
}
