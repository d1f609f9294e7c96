package com.facebook;

/** Stand-in for the Facebook SDK's callback: success, cancel or error. */
public interface FacebookCallback<T> {
    void onSuccess(T result);

    void onCancel();

    void onError(FacebookException error);
}
