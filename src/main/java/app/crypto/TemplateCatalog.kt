package app.crypto

import com.google.crypto.tink.KeyTemplate
import com.google.crypto.tink.KeyTemplates

/** Tink key templates by name ("AES256_SIV", "AES256_GCM"). */
object TemplateCatalog {
    @JvmStatic
    fun byName(name: String): KeyTemplate = KeyTemplates.get(name)
}
