/*
 * Reads a package's signing signatures through PackageManager.getPackageInfo. It throws
 * NameNotFoundException when no package has that name.
 */
package app.support;

import android.content.pm.PackageManager;
import android.content.pm.Signature;

import app.compat.ApiCheck;

public final class SignatureLookup extends ApiCheck {
    @Override
    public final Signature[] getSignatures(PackageManager packageManager, String str) throws PackageManager.NameNotFoundException {
        // Flag 64 is PackageManager.GET_SIGNATURES, needed for PackageInfo.signatures to be filled
        // in.
        return packageManager.getPackageInfo(str, 64).signatures;
    }

    public SignatureLookup(int kind) {
        super(kind);
    }
}
