package download

/** What a downloaded update APK must be: its version code, package name and SHA-256 (hex). */
class ExpectedUpdate(
    @JvmField val versionCode: Int,
    @JvmField val packageName: String,
    @JvmField val sha256: String,
)
