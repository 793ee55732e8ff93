package com.gardedor.vxfkvsy.qsdsqqbfhq

import java.io.Serializable

/** HF weather data, kept in TGDBRFSJJF. */
class TGDBRFSJJB : Serializable
