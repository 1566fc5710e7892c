// Stand-in for Play services' Task: one that has already finished, with a result or a failure.
package com.google.android.gms.tasks;

import com.google.android.gms.common.api.ApiException;

public final class Task<T> {

    private final T result;
    private final ApiException failure;

    private Task(T result, ApiException failure) {
        this.result = result;
        this.failure = failure;
    }

    public static <T> Task<T> forResult(T result) {
        return new Task<>(result, null);
    }

    public static <T> Task<T> forFailure(ApiException failure) {
        return new Task<>(null, failure);
    }

    public T getResult() throws ApiException {
        if (failure != null) {
            throw failure;
        }
        return result;
    }

    public Task<T> addOnSuccessListener(OnSuccessListener<? super T> listener) {
        if (failure == null) {
            // The listener is called at once on the caller's thread, while Play services posts
            // success listeners to the main thread.
            listener.onSuccess(result);
        }
        return this;
    }

    @SuppressWarnings("unchecked")
    public Task<T> addOnCompleteListener(OnCompleteListener<? super T> listener) {
        ((OnCompleteListener<T>) listener).onComplete(this);
        return this;
    }
}
