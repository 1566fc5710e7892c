// Stand-in for Play services' LocationSettingsResponse: the settings are satisfied.
package w1;

public final class h_2 {
}
