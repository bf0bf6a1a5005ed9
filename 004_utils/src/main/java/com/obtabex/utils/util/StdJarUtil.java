/*
 * Verifies that a jar is signed by a given certificate issuer, entry by entry. checkJarSignature
 * walks every entry, skipping directories, META-INF content and nested jars that ignoreJar filters
 * out, reads each entry to the end so its signers are known, and throws CertificateException as
 * soon as one entry is unsigned or has no signer certificate whose issuer matches and is currently
 * valid. Returning normally means every checked entry passed.
 */
package com.obtabex.utils.util;

import com.obtabex.utils.log.StdLogger;

import java.io.IOException;
import java.io.InputStream;
import java.security.CodeSigner;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.Collections;
import java.util.List;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;

public class StdJarUtil {

    private static final StdLogger logger = StdLogger.get(StdJarUtil.class);

    private StdJarUtil() {
    }

    public static void checkJarSignature(final String jarPath, final String issuer, final String... jarCheckPrefixes)
            throws CertificateException, IOException {
        logger.info("VERIFYING JAR SIGNATURE...");
        logger.debug("Jar path to verify : " + jarPath);
        try (JarFile jarFile = new JarFile(jarPath)) {
            boolean isSigned = false;

            for (JarEntry entry : Collections.list(jarFile.entries())) {

                final String entryName = entry.getName();
                if (entry.isDirectory() || entryName.startsWith("META-INF/") || ignoreJar(entryName, jarCheckPrefixes)) {
                    continue; //the META-INF directory is not checked
                }
                logger.debug("Checking entry : " + entryName);
                // Code signers of a JarEntry are only available once its stream has been read to
                // the end, so the content is drained before asking for them.
                try (InputStream is = jarFile.getInputStream(entry)) {
                    while (is.read() != -1) {
                        //read all content so that the code signers are available
                    }
                }

                final CodeSigner[] signers = entry.getCodeSigners();
                if (signers != null) {
                    boolean issuerFound = false;
                    signerLoop:
                    for (final CodeSigner signer : signers) {
                        if (!issuerFound) {
                            final List<? extends Certificate> certs = signer.getSignerCertPath().getCertificates();
                            for (Certificate certificat : certs) {
                                if (certificat instanceof X509Certificate) {
                                    X509Certificate x509Certificat = (X509Certificate) certificat;

                                    // The issuer is matched by exact equality with the principal's
                                    // toString form; the first match ends the search over all
                                    // signers, and checkValidity throws if that certificate is
                                    // expired or not yet valid.
                                    if (x509Certificat.getIssuerX500Principal().toString().equals(issuer)) {
                                        issuerFound = true;
                                        x509Certificat.checkValidity();
                                        break signerLoop;
                                    }
                                }
                            }
                        }
                    }
                    if (!issuerFound) {
                        throw new CertificateException("Certificate is not valid for Jar entry : " + entryName);
                    }
                } else {
                    throw new CertificateException("Jar entry not signed : " + entryName);
                }
            }
        }
    }

    /**
     * Only entries ending in ".jar" can be ignored: such a nested jar is skipped unless its file
     * name after the last slash starts with one of the prefixes, so "lib/acme-core.jar" with
     * prefix "acme" is checked, and with no prefixes every nested jar is skipped.
     */
    private static boolean ignoreJar(String entryName, String... jarCheckPrefixes) {
        if (entryName.endsWith(".jar")) {
            String jarName = entryName;
            int lastIndex = entryName.lastIndexOf("/");
            if (lastIndex >= 0) {
                jarName = jarName.substring(lastIndex + 1);
            }
            boolean ignoreJar = true;
            for (String jarCheckPrefix : jarCheckPrefixes) {
                if (jarName.startsWith(jarCheckPrefix)) {
                    ignoreJar = false;
                    break;
                }
            }
            return ignoreJar;
        }
        return false;
    }
}
