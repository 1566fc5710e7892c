// Stand-in for Play services' OnCompleteListener.
package C1;

public interface e<T> {
    void onComplete(j_2<T> task);
}
