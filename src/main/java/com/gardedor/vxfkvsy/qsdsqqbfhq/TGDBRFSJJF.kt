/*
 * Serializable holder for weather data: a provider name and one data slot for each of two
 * providers.
 */
package com.gardedor.vxfkvsy.qsdsqqbfhq

import java.io.Serializable

class TGDBRFSJJF:Serializable {
    var weatherProvider:String?=null

    //MOJI
    var mojiData: TGDBRFSJIU?=null

    //HF
    var hfData: TGDBRFSJJB?=null
}
