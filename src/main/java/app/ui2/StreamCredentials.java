/*
 * Immutable value that holds six non-null strings: a user, password and auth URL for p2p, and a
 * base, user and password for IPTV. equals, hashCode and toString all work field by field over
 * those six values.
 */
package app.ui2;

import util.DrawableUtils;
import kotlin.jvm.internal.Intrinsics;
import strings.ToStringHelper;

public final class StreamCredentials {

    public final String p2pUser;
    public final String p2pPass;
    public final String p2pAuthUrl;
    public final String iptvBase;
    public final String iptvUser;
    public final String iptvPass;

    /**
     * checkNotNullParameter throws on any null argument, so every field is non-null afterwards and
     * hashCode can call hashCode on each field without a null check.
     */
    public StreamCredentials(String p2pUser, String p2pPass, String p2pAuthUrl, String iptvBase, String iptvUser, String iptvPass) {
        Intrinsics.checkNotNullParameter(p2pUser, "p2pUser");
        Intrinsics.checkNotNullParameter(p2pPass, "p2pPass");
        Intrinsics.checkNotNullParameter(p2pAuthUrl, "p2pAuthUrl");
        Intrinsics.checkNotNullParameter(iptvBase, "iptvBase");
        Intrinsics.checkNotNullParameter(iptvUser, "iptvUser");
        Intrinsics.checkNotNullParameter(iptvPass, "iptvPass");
        this.p2pUser = p2pUser;
        this.p2pPass = p2pPass;
        this.p2pAuthUrl = p2pAuthUrl;
        this.iptvBase = iptvBase;
        this.iptvUser = iptvUser;
        this.iptvPass = iptvPass;
    }

    @Override
    public final boolean equals(Object other) {
        // Identity short-circuits to true, and null or any other class is unequal; after that all
        // six fields must match, compared in declaration order and stopping at the first
        // difference.
        if (this == other) {
            return true;
        }
        if (!(other instanceof StreamCredentials)) {
            return false;
        }
        StreamCredentials streamCredentials = (StreamCredentials) other;
        if (!Intrinsics.areEqual(this.p2pUser, streamCredentials.p2pUser)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.p2pPass, streamCredentials.p2pPass)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.p2pAuthUrl, streamCredentials.p2pAuthUrl)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.iptvBase, streamCredentials.iptvBase)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.iptvUser, streamCredentials.iptvUser)) {
            return false;
        }
        if (Intrinsics.areEqual(this.iptvPass, streamCredentials.iptvPass)) {
            return true;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Starts from p2pUser's hash times 31, folds in the next four fields through
        // DrawableUtils.combineHash with 31, then adds iptvPass's hash, so it reads the same six
        // fields that equals compares.
        return this.iptvPass.hashCode() + DrawableUtils.combineHash(DrawableUtils.combineHash(DrawableUtils.combineHash(DrawableUtils.combineHash(this.p2pUser.hashCode() * 31, 31, this.p2pPass), 31, this.p2pAuthUrl), 31, this.iptvBase), 31, this.iptvUser);
    }

    @Override
    public final String toString() {
        // Prints all six values in declaration order under the label EffCreds and closes the text
        // through ToStringHelper.finish.
        StringBuilder sb = new StringBuilder("EffCreds(p2pUser=");
        sb.append(this.p2pUser);
        sb.append(", p2pPass=");
        sb.append(this.p2pPass);
        sb.append(", p2pAuthUrl=");
        sb.append(this.p2pAuthUrl);
        sb.append(", iptvBase=");
        sb.append(this.iptvBase);
        sb.append(", iptvUser=");
        sb.append(this.iptvUser);
        sb.append(", iptvPass=");
        return ToStringHelper.finish(sb, this.iptvPass, ')');
    }
}
