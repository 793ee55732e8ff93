// Stand-in for the closed ad/ops SDK's ContentProvider (see BasisTask): it only reads the clock.
package com.androidx.media

object ContentProvider {
    fun getTime() = System.currentTimeMillis()
}
