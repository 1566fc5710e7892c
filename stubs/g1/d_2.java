// Stand-in for Play services' ApiException: a failed call and its status.
package g1;

public class d_2 extends Exception {

    public final Status a;

    public d_2(Status status) {
        super("status " + status.a);
        this.a = status;
    }
}
