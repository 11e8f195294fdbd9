/*
 * Declares no members; it only marks itself Serializable for Java serialization.
 */
package com.dravovel.xlyt.Api.qa.model;

import java.io.Serializable;
import java.util.List;

public class QAExtraBean implements Serializable {
}
