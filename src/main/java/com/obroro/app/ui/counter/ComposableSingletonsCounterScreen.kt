/*
 * Holds one back-arrow icon composable in an object, so every reader of the value gets the same
 * lambda instance.
 */
package com.obroro.app.ui.counter

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.obroro.app.R

internal object ComposableSingletonsCounterScreenKt {
  /**
   * The arrow flips in right-to-left layouts, and its content description comes from the
   * navigate_back string.
   */
  internal val backIcon: @Composable () -> Unit =
      {
        Icon(
          Icons.AutoMirrored.Filled.ArrowBack,
          stringResource(R.string.navigate_back),
          tint = MaterialTheme.colorScheme.onSurface,
        )
      }
}
