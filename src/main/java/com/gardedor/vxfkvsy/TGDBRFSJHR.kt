/*
 * A nullable holder: an absent value, mustUpdate included, reads as null, not as a default.
 */
package com.gardedor.vxfkvsy

/** The version record, the configValue of "version_message_info". */
class TGDBRFSJHR {
    var versionId: String? = null
    var versionBody: String? = null
    var downloadUrl: String? = null
    var mustUpdate: Boolean? = null
}
