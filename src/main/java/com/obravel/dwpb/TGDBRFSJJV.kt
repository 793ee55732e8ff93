/*
 * Saves and reads whether the user accepted the agreement, as one boolean in the "app_config"
 * store from TGDBRFSJOY.
 */
package com.obravel.dwpb

import com.fitckn.jelxmy.TGDBRFSJOY

//存储SP工具类
object TGDBRFSJJV {
    private const val CONFIG_NAME = "app_config"
    private const val AGREEMENT_STATUS = "agreement_status"

    //存储协议
    fun saveAgreement(agree:Boolean){
        val spUtils= TGDBRFSJOY.getInstance(CONFIG_NAME)
        spUtils.put(AGREEMENT_STATUS,agree)
    }

    //判断是否同意协议
    fun isAgree():Boolean{
        val spUtils= TGDBRFSJOY.getInstance(CONFIG_NAME)
        // Defaults to false, so before saveAgreement has ever run the user counts as not agreed.
        return spUtils.getBoolean(AGREEMENT_STATUS, false)
    }
}
