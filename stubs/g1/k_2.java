// Stand-in for Play services' ResolvableApiException: a failure the user can resolve.
package g1;

public class k_2 extends d_2 {

    public k_2(Status status) {
        super(status);
    }
}
