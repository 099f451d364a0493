/*
 * Restricts an OkHttp client builder so that TLS connections to the host of a given URL succeed
 * only when the server's certificate chain matches one of a fixed set of SHA-256 public-key pins.
 */
package it.quanolio.shopping.api;

import java.net.URI;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.CertificatePinner;
import okhttp3.OkHttpClient;

public class Certificates {

    public static void pinCertificates(String url, OkHttpClient.Builder builder) {
        String host = null;
        try {
            host = new URI(url).getHost();
        } catch (URISyntaxException ex) {
            ex.printStackTrace();
        }

        // A URL that fails to parse, or that has no host part, leaves the builder without any
        // pinner.
        if (host != null) {

            List<String> certificates = new ArrayList<>();
            certificates.add("sha256/C5+lpZ7tcVwmwQIMcRtPbsQtWLABXhQzejna0wHFr8M=");
            certificates.add("sha256/diGVwiVYbubAI3RW4hB9xU8e/CH2GnkuvVFZE8zmgzI=");
            certificates.add("sha256/J2/oqMTsdhFWW/n85tys6b4yDBtb6idZayIEBx7QTxA=");
            certificates.add("sha256/vZNucrIS7293MQLGt304+UKXMi78JTlrwyeUIuDIknA=");
            certificates.add("sha256/jQJTbIh0grw0/1TkHSumWb+Fs0Ggogr621gT3PvPKG0=");
            certificates.add("sha256/5VReIRNHJBiRxVSgOTTN6bdJZkpZ0m1hX+WPd5kPLQM=");

            // A plain hostname pattern matches only that exact host, not its subdomains.
            CertificatePinner pinner = new CertificatePinner.Builder()
                    .add(host, certificates.toArray(new String[certificates.size()]))
                    .build();

            builder.certificatePinner(pinner);
        }
    }
}
