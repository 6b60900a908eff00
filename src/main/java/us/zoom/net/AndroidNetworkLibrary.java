/*
 * Checks server certificate chains, passed as arrays of encoded certificates, and returns an
 * AndroidCertVerifyResult that holds an error code, where 0 means the check passed.
 * verifyServerCertificates hands the chain, auth type and host to CertificateUtils. The
 * three-argument verifyServerCertificateRevoked ignores auth type and host and calls the
 * one-argument form. That form parses each certificate, trusts the last one as the anchor, and
 * runs PKIX validation of the rest with revocation checking on. Both three-argument entry points
 * turn any Throwable into code -1. The revocation check sets process-wide OCSP security
 * properties, so they stay in effect for any later certificate validation in the process.
 */
package us.zoom.net;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.security.InvalidAlgorithmParameterException;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.Security;
import java.security.cert.CertPath;
import java.security.cert.CertPathValidator;
import java.security.cert.CertPathValidatorException;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.PKIXCertPathValidatorResult;
import java.security.cert.PKIXParameters;
import java.security.cert.TrustAnchor;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Set;

import us.zoom.proguard.CertificateUtils;
import us.zoom.proguard.Logger2;
import us.zoom.proguard.MessageBuilder;

class AndroidNetworkLibrary {
    private static final String TAG = "AndroidNetworkLibrary";

    public AndroidNetworkLibrary() {}

    @NonNull
    public static AndroidCertVerifyResult verifyServerCertificateRevoked(final byte[][] certChain,
            String authType, String host) {
        try {
            // authType and host are not used here; an IllegalArgumentException from a null or
            // empty chain comes back from this call as code -1.
            return verifyServerCertificateRevoked(certChain);
        } catch (Throwable e) {
            Logger2.logError(TAG, e, "verifyServerCertificates exception", new Object[0]);
            return new AndroidCertVerifyResult(-1);
        }
    }

    @NonNull
    public static AndroidCertVerifyResult verifyServerCertificates(final byte[][] certChain,
                                                                   String authType, String host) {
        try {
            // The code from CertificateUtils is returned unchanged; only a thrown error becomes
            // -1.
            final int errorCode =
                    CertificateUtils.verifyCertificates(certChain, authType, host);
            return new AndroidCertVerifyResult(errorCode);
        } catch (Throwable e) {
            Logger2.logError(TAG, e, "verifyServerCertificates exception", new Object[0]);
            return new AndroidCertVerifyResult(-1);
        }
    }

    @NonNull
    public static AndroidCertVerifyResult verifyServerCertificateRevoked(
            @Nullable byte[][] certChain) throws KeyStoreException {
        // Expected non-null and non-empty certificate chain.
        if ((certChain == null) || (certChain.length == 0) || certChain[0] == null) {
            // This is thrown rather than returned, so only the three-argument wrapper maps it to
            // -1; direct callers must catch it themselves.
            throw new IllegalArgumentException(
                    MessageBuilder.create("Expected non-null and non-empty certificate chain passed as |certChain|. |certChain|=")
                            .append(Arrays.deepToString(certChain)).toString());
        }

        // Convert bytes[] to X509Certificate[].
        final X509Certificate[] chain;
        try {
            chain = new X509Certificate[certChain.length];
            for (int i = 0; i < certChain.length; i++) {
                // Certificates keep their input order, and one unparsable entry fails the whole
                // chain.
                chain[i] = CertificateUtils.parseCertificate(certChain[i]);
            }
        } catch (CertificateException | NoSuchAlgorithmException e) {
            // A parse failure is the only path that yields -5.
            return new AndroidCertVerifyResult(-5);
        }

        // A lone certificate would itself be the anchor and leave nothing to validate, so it
        // passes with 0 and no revocation check.
        if (chain.length <= 1) {
            return new AndroidCertVerifyResult(0);
        }

        // The last element is trusted as the root with no name constraints, so the chain must end
        // with its root; for a chain of three the anchor is chain[2].
        Set<TrustAnchor> trustAnchor =
                Collections.singleton(new TrustAnchor(chain[chain.length - 1], null));
        CertificateFactory cf;
        try {
            cf = CertificateFactory.getInstance("X.509");
        } catch (CertificateException e) {
            Logger2.logWarning(TAG, e.getCause(), "CertificateException in X509Util");
            return new AndroidCertVerifyResult(0);
        }
        List<X509Certificate> chainWithoutRoot = new ArrayList<>();
        // The path holds every certificate except the anchor; for three certificates that is
        // chain[0] and chain[1].
        for (int i = 0; i < chain.length - 1; i++) {
            chainWithoutRoot.add(chain[i]);
        }
        CertPath certPath;
        try {
            certPath = cf.generateCertPath(chainWithoutRoot);
        } catch (CertificateException e) {
            Logger2.logWarning(TAG, e.getCause(), "CertificateException in X509Util");
            return new AndroidCertVerifyResult(0);
        }
        PKIXParameters params;
        try {
            params = new PKIXParameters(trustAnchor);
        } catch (InvalidAlgorithmParameterException e) {
            Logger2.logWarning(TAG, e.getCause(), "InvalidAlgorithmParameterException in X509Util");
            return new AndroidCertVerifyResult(0);
        }
        // Revocation checking must be on for validate to report a revoked certificate at all.
        params.setRevocationEnabled(true);
        // Security.setProperty changes settings for the whole process, so OCSP stays enabled with
        // this timeout for later validations too.
        Security.setProperty("ocsp.enable", "true");
        Security.setProperty("com.sun.security.ocsp.timeout", "2");
        CertPathValidator cpv;
        try {
            cpv = CertPathValidator.getInstance("PKIX");
        } catch (NoSuchAlgorithmException e) {
            Logger2.logWarning(TAG, e.getCause(), "NoSuchAlgorithmException in X509Util");
            return new AndroidCertVerifyResult(0);
        }
        PKIXCertPathValidatorResult result;
        try {
            result = (PKIXCertPathValidatorResult) cpv.validate(certPath, params);
        } catch (InvalidAlgorithmParameterException e) {
            Logger2.logWarning(TAG, e.getCause(), "InvalidAlgorithmParameterException in X509Util");
            return new AndroidCertVerifyResult(0);
        } catch (CertPathValidatorException e) {
            Logger2.logWarning(TAG, e.getCause(), "CertPathValidatorException in X509Util");
            // Only a message that begins with this exact text gives -7; every other validation
            // failure returns 0, as each setup failure above does.
            if (e.getMessage() != null && e.getMessage().startsWith("Certificate has been revoked")) {
                return new AndroidCertVerifyResult(-7);
            } else {
                return new AndroidCertVerifyResult(0);
            }
        }

        // A null result is handled like a revocation and gives -7.
        if (result != null) {
            return new AndroidCertVerifyResult(0);
        } else {
            return new AndroidCertVerifyResult(-7);
        }
    }
}
