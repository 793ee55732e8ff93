package com.tornetra.ghvlh.vnbt.tvqyv

import java.io.Serializable

/** What the QR code tells the receiving phone: where to connect and how many items of each kind follow. */
data class TGDBRFSJLZ(
    var ip: String = "",
    var port: Int = 0,
    var photoCount: Int = 0,
    var videoCount: Int = 0,
    var documentCount: Int = 0,
    var appCount: Int = 0,
    var audioCount: Int = 0,
    var contactCount: Int = 0
) : Serializable
