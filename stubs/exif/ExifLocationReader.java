// Stand-in for androidx's ExifInterface over a stream: the platform's ExifInterface does the reading.
package exif;

import android.media.ExifInterface;

import java.io.IOException;
import java.io.InputStream;

public final class ExifLocationReader extends ExifInterface {

    public ExifLocationReader(InputStream inputStream) throws IOException {
        super(inputStream);
    }

    /** Latitude and longitude, or null when the photo holds no location. */
    public double[] getLatLong() {
        float[] latLong = new float[2];
        return getLatLong(latLong) ? new double[]{latLong[0], latLong[1]} : null;
    }
}
