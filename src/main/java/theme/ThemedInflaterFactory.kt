package theme

/** Inflater factory that gives text views the app's fonts. */
typealias ThemedInflaterFactory = app.theme.TypefaceInflater
