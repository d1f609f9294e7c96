package com.facebook;

/** Stand-in for the Facebook SDK's callback: success, cancel or error. */
public interface f_2<T> {
    void onSuccess(T result);

    void onCancel();

    void onError(h_2 error);
}
