/*
 * Builds vCard 3.0 text with CRLF-ended lines and one TEL line per phone number.
 */
package com.tornetra.ghvlh.vnbt.tvqyv

/** A contact with its phone numbers. */
data class TGDBRFSJLW(val name: String, val phones: List<String>) {
    fun vCard() = "BEGIN:VCARD\r\nVERSION:3.0\r\nFN:$name\r\n" + phones.joinToString("") { "TEL:$it\r\n" } + "END:VCARD\r\n"
}
