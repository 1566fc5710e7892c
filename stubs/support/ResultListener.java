// Stand-in for a result listener interface of the support libraries.
package support;

public interface ResultListener {
    void c(Object result);
}
