// Stand-in for Gridsum VideoTracker ILiveInfoProvider: the program's source of a live play's state; this stand-in
// asks it nothing.
package com.gridsum.videotracker.provider;

public interface ILiveInfoProvider {
}
