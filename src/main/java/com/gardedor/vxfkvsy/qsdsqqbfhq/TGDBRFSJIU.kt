package com.gardedor.vxfkvsy.qsdsqqbfhq

import java.io.Serializable

/** MOJI weather data, kept in TGDBRFSJJF. */
class TGDBRFSJIU : Serializable
