/*
 * Empty marker interface with no members.
 */
package com.google.android.utils.base;

public interface BaseInterface {
}
