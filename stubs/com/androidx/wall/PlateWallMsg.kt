// Stand-in for the closed ad/ops SDK's wall message, posted on EventBus by the SDK (see BasisTask).
package com.androidx.wall

class PlateWallMsg(private val code: Int) {
    fun 궤() = code
}
