package app.config;

import android.util.Base64;

import com.google.crypto.tink.subtle.Ed25519Verify;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

@SuppressWarnings("ALL")
public final class SignatureKeyFactory extends Lambda implements Function0 {
    public static final SignatureKeyFactory INSTANCE = new SignatureKeyFactory(0);

    /**
     * Chave pública (base64) usada para verificar a assinatura da config remota.
     */
    private static final String CONFIG_SIGNING_PUBLIC_KEY = "K2wF6vh47dBb+24KoQTyUBNLUawioTWkuvb3SSwC9pU=";

    public SignatureKeyFactory(int i) {
        super(i);
    }

    /**
     * Each call decodes the fixed key and returns a new Ed25519 verifier (Tink); malformed base64 would
     * raise IllegalArgumentException here on first use.
     */
    @Override
    public final Object invoke() {
        byte[] pub = Base64.decode(CONFIG_SIGNING_PUBLIC_KEY, Base64.NO_WRAP);
        return new Ed25519Verify(pub);
    }
}
