// Stand-in for the closed ad/ops SDK's ad callback (see BasisTask).
package com.androidx.provider.callback

abstract class ResourceCallback {
    open fun onShow() {}

    open fun onClose() {}
}
