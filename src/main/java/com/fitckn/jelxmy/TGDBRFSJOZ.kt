/*
 * Does arithmetic on doubles through BigDecimals built from each value's string form, so 0.3 − 0.1
 * gives 0.2 rather than 0.19999999999999998.
 */
package com.fitckn.jelxmy

import java.math.BigDecimal
import java.math.RoundingMode

/** Exact decimal arithmetic. */
object TGDBRFSJOZ {
    /** v1 / v2 rounded half up to [scale] places. */
    fun div(v1: Double, v2: Double, scale: Int): Double =
        BigDecimal(v1.toString()).divide(BigDecimal(v2.toString()), scale, RoundingMode.HALF_UP).toDouble()

    fun sub(v1: Double, v2: Double): Double = BigDecimal(v1.toString()).subtract(BigDecimal(v2.toString())).toDouble()
}
