/*
 * A plain mutable holder whose fields stay null until assigned.
 */
package com.gardedor.vxfkvsy

/** The body of a config request: which app, channel and config key. */
class TGDBRFSJHQ {
    var appSource: String? = null
    var channelName: String? = null
    var configKey: String? = null
}
