package com.dravovel.xlyt.events;

import java.io.Serializable;

/**
 * Posted when the network connection changes.
 */
public class NetworkEvent implements Serializable {

}
