// Stand-in for the closed ad/ops SDK's initialiser (see BasisTask): there is nothing to set up.
package com.androidx.provider.tools

import android.content.Context

object LuckResult {
    fun init(context: Context, config: Any?) {}
}
