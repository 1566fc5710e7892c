// Stand-in for Play services' OnSuccessListener.
package C1;

public interface f_2<T> {
    void s(T result);
}
