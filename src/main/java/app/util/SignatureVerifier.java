/*
 * Verifies SHA1withRSA signatures. verifySignature rejects empty inputs and decodes the Base64
 * X.509 public key through decodePublicKey. checkSignature then decodes the Base64 signature and
 * checks it over the data's bytes. An invalid key spec surfaces as IOException and a missing
 * algorithm as RuntimeException, while a bad signature or a key rejected during verification gives
 * false.
 */
package app.util;

import android.text.TextUtils;
import android.util.Base64;

import java.io.IOException;
import java.security.InvalidKeyException;
import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;
import java.security.Signature;
import java.security.SignatureException;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.X509EncodedKeySpec;

/**
 * Utility class for verification of signatures.
 */
public class SignatureVerifier {

    public static PublicKey decodePublicKey(String base64PublicKey) throws IOException {
        PublicKey pk;

        try {
            byte[] decodedKey = Base64.decode(base64PublicKey, Base64.DEFAULT);
            KeyFactory keyFactory = KeyFactory.getInstance("RSA");
            pk = keyFactory.generatePublic(new X509EncodedKeySpec(decodedKey));
        } catch (NoSuchAlgorithmException e) {
            // An absent RSA KeyFactory is a platform failure, so it is rethrown unchecked rather
            // than reported as a bad key.
            throw new RuntimeException(e);
        } catch (InvalidKeySpecException e) {
            String msg = "Invalid key specification: " + e;

            throw new IOException(msg);
        }

        return pk;
    }


    public static boolean verifySignature(String publicKey, String signedData, String signature) throws IOException {
        // TextUtils.isEmpty also covers null, so any null or empty argument yields false before
        // any decoding.
        if (TextUtils.isEmpty(signedData) || TextUtils.isEmpty(publicKey) || TextUtils.isEmpty(signature)) {
            return false;
        }

        PublicKey key = decodePublicKey(publicKey);

        return checkSignature(key, signedData, signature);
    }


    public static boolean checkSignature(PublicKey publicKey, String signedData, String signature) {
        Signature sig;

        byte[] signatureBytes;

        try {
            signatureBytes = Base64.decode(signature, Base64.DEFAULT);
        } catch (IllegalArgumentException e) {
            return false;
        }

        try {
            sig = Signature.getInstance("SHA1withRSA");

            sig.initVerify(publicKey);

            // getBytes() uses the platform default charset, so the signer must have encoded the
            // data the same way.
            sig.update(signedData.getBytes());

            if (!sig.verify(signatureBytes)) {
                return false;
            }

            return true;
        } catch (NoSuchAlgorithmException e) {
            throw new RuntimeException(e);
        } catch (InvalidKeyException | SignatureException e) {
            return false;
        }

    }

}
