package app.session

import com.google.crypto.tink.KeysetHandle

/** The primitive of a Tink keyset handle (getPrimitive). */
fun <P> KeysetHandle.primitive(type: Class<P>): P = getPrimitive(type)
