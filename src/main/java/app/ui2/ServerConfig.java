/*
 * Holds a server's base URL, username, password, a streams map and an update callback. Equality,
 * hashing and the text form all cover these five fields.
 */
package app.ui2;

import java.util.Map;

import G.DrawableUtils;
import kotlin.jvm.internal.Intrinsics;

public final class ServerConfig {
    public final String baseUrl;
    public final String username;
    public final String password;
    public final Map streams;
    public final kotlin.jvm.functions.Function0 updated;

    /**
     * Only the three strings are null-checked. Streams and the callback are stored unchecked, but
     * hashCode calls hashCode on both, so they must be non-null before the object is hashed.
     */
    public ServerConfig(String str, String str2, String str3, Map map, MainActivityAction3 mainActivityAction3) {
        Intrinsics.checkNotNullParameter(str, "base");
        Intrinsics.checkNotNullParameter(str2, "user");
        Intrinsics.checkNotNullParameter(str3, "pass");
        this.baseUrl = str;
        this.username = str2;
        this.password = str3;
        this.streams = map;
        this.updated = mainActivityAction3;
    }

    @Override
    public final boolean equals(Object obj) {

        if (this != obj) {
            if (!(obj instanceof ServerConfig)) {
                return false;
            }
            ServerConfig serverConfig = (ServerConfig) obj;
            // Intrinsics.areEqual compares with equals and treats two nulls as equal. The callback
            // is compared like the other fields, so configs differing only in the callback object
            // can be unequal.
            if (!Intrinsics.areEqual(this.baseUrl, serverConfig.baseUrl) || !Intrinsics.areEqual(this.username, serverConfig.username) || !Intrinsics.areEqual(this.password, serverConfig.password) ||
                !Intrinsics.areEqual(this.streams, serverConfig.streams) || !Intrinsics.areEqual(this.updated, serverConfig.updated)) {
                return false;
            }
        }
        return true;
    }

    @Override
    public final int hashCode() {
        return this.updated.hashCode() + ((this.streams.hashCode() + DrawableUtils.hashCombine(DrawableUtils.hashCombine(this.baseUrl.hashCode() * 31, 31, this.username), 31, this.password)) * 31);
    }

    @Override
    public final String toString() {
        return "Config(base=" + this.baseUrl + ", user=" + this.username + ", pass=" + this.password + ", streams=" + this.streams + ", updated=" + this.updated + ")";
    }
}
