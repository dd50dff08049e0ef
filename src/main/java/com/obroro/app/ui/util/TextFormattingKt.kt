@file:JvmName("TextFormattingKt")

package com.obroro.app.ui.util

import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalConfiguration
import java.util.Locale

/**
 * Uses the first entry of the configuration's locale list.
 */
@Composable
fun currentLocale(): Locale = LocalConfiguration.current.locales[0]
