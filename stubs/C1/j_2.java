// Stand-in for Play services' Task: one that has already finished, with a result or a failure.
package C1;

import g1.d_2;

public final class j_2<T> {

    private final T result;
    private final d_2 failure;

    private j_2(T result, d_2 failure) {
        this.result = result;
        this.failure = failure;
    }

    public static <T> j_2<T> forResult(T result) {
        return new j_2<>(result, null);
    }

    public static <T> j_2<T> forFailure(d_2 failure) {
        return new j_2<>(null, failure);
    }

    public T f() throws d_2 {
        if (failure != null) {
            throw failure;
        }
        return result;
    }

    public j_2<T> addOnSuccessListener(f_2<? super T> listener) {
        if (failure == null) {
            listener.s(result);
        }
        return this;
    }

    @SuppressWarnings("unchecked")
    public j_2<T> addOnCompleteListener(e<? super T> listener) {
        ((e<T>) listener).onComplete(this);
        return this;
    }
}
