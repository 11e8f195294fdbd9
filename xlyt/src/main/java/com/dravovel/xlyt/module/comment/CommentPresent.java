/*
 * Declares an empty public class with no fields or methods.
 */
package com.dravovel.xlyt.module.comment;

public class CommentPresent {
}
