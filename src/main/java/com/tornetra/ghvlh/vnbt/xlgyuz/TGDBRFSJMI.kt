package com.tornetra.ghvlh.vnbt.xlgyuz

/** A document file. */
data class TGDBRFSJMI(val path: String)
