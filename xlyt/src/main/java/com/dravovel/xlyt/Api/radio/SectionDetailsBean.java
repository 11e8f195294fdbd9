/*
 * Declares no members of its own; it adds nothing beyond what BaseBean provides.
 */
package com.dravovel.xlyt.Api.radio;

import com.solvitor.sdk.net.BaseBean;

import java.io.Serializable;
import java.util.List;

public class SectionDetailsBean extends BaseBean {
}
