/*
 * Callback that hands a value of type T to its receiver.
 */
package com.google.android.utils.base;

public interface OnDataTransfer<T> {
    void onDataReceived(T data);
}
