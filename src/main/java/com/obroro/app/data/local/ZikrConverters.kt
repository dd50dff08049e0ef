/*
 * Stores ZikrType as its enum name; valueOf throws IllegalArgumentException for a name that
 * matches no constant.
 */
package com.obroro.app.data.local

import androidx.room.TypeConverter
import com.obroro.app.domain.model.ZikrType

class ZikrConverters {
    @TypeConverter
    fun fromZikrType(value: ZikrType): String = value.name

    @TypeConverter
    fun toZikrType(value: String): ZikrType = ZikrType.valueOf(value)
}
