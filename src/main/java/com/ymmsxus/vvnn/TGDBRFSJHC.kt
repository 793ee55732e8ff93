/*
 * Gson model of a config reply: a code, then the value and its status.
 */
package com.ymmsxus.vvnn

/** The config server's answer for one config key. */
class TGDBRFSJHC {
    var code = 0
    var data: Data? = null

    class Data {
        var configValue: String? = null
        var status = 0
    }
}
