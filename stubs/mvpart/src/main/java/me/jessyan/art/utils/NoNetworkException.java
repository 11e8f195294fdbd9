// Stand-in for MVPArt's NoNetworkException (me.jessyan.art.utils): a request made with no network.
package me.jessyan.art.utils;

import java.io.IOException;

public class NoNetworkException extends IOException {
    public NoNetworkException() {
        super("no network");
    }
}
