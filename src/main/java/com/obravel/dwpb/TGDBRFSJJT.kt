/*
 * Holds shared constant keys and defaults: storage keys for login and agreement state, an app
 * source tag, and numeric defaults whose own comments name their use.
 */
package com.obravel.dwpb

/**
 * Each member is a compile-time constant, so uses are inlined and code that reads them needs
 * recompiling after a change.
 */
object TGDBRFSJJT{
    const val WX_APPID: String = "YOUR_WX_APPID"
    const val LOGIN_TOKEN: String = "login_token"
    const val LOGIN_PHONE: String = "login_phone"
    const val TYPE: String = "type"

    const val IS_LOGIN: String = "is_login"

    const val AGREEMENT_USER: String = "user_agreement"
    const val AGREEMENT_PRIVACY: String = "privacy_agreement"
    const val AGREEMENT_DETAILED_LIST: String = "detailed_list_agreement"
    const val AGREEMENT_SDK_LIST: String = "sdk_list_agreement"

    const val appNotifa = "Notifa"

    const val APPSOURCE = "sjhjzj"


    /** 默認動畫時長  */
    const val DEFAULT_ANIM_TIME: Int = 1000

    /** 默認的最大值  */
    const val DEFAULT_MAX_VALUE: Int = 100

    /** 默認開始的頂部  */
    const val DEFAULT_START_ANGLE: Int = 270

    /** 默認的掃描間隔  */
    const val DEFAULT_SWEEP_ANGLE: Int = 360

    /** 默認的值  */
    const val DEFAULT_VALUE: Int = 50

    /** 默認弧線寬  */
    const val DEFAULT_ARC_WIDTH: Int = 20

    /** 默認大小  */
    const val DEFAULT_SIZE: Int = 150

    /** 默認值文本字體大小  */
    const val DEFAULT_VALUE_SIZE: Int = 15

    /** 默認的 Unit 文本大小  */
    const val DEFAULT_UNIT_SIZE: Int = 30

    /** 默認提示文本大小  */
    const val DEFAULT_HINT_SIZE: Int = 15

    /** 默認波高  */
    const val DEFAULT_WAVE_HEIGHT: Int = 40

}
