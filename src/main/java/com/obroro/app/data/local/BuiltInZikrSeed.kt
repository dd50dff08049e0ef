/*
 * Pairs a string resource id with the ZikrType of one built-in row.
 */
package com.obroro.app.data.local

import androidx.annotation.StringRes
import com.obroro.app.domain.model.ZikrType

internal data class BuiltInZikrSeed(
    @StringRes val textResource: Int,
    val type: ZikrType,
)
