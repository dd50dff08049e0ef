/*
 * Kind of a Zikr entry, held in its type field.
 */
package com.obroro.app.domain.model

enum class ZikrType { STANDARD, ZAHRA, CUSTOM }
