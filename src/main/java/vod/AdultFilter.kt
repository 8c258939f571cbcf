package vod

import app.ui2.AdultContentFilter

/** Tells adult categories and titles by their text. */
object AdultFilter {
    @JvmStatic
    fun isAdult(text: String?): Boolean = AdultContentFilter.isAdultTitle(text)
}
