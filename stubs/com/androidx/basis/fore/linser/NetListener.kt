// Stand-in for the closed ad/ops SDK's config callback (see BasisTask).
package com.androidx.basis.fore.linser

abstract class NetListener {
    abstract fun onFinish()
}
