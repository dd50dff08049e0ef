package com.obroro.app.ui.theme

import androidx.compose.ui.unit.dp

object Spacing {
    val xs = 4.dp
    val sm = 8.dp
    val md = 12.dp
    val lg = 16.dp
    val xl = 24.dp
    val xxl = 32.dp
}

object Sizes {
    val drawerWidth = 300.dp
    /** Keeps the last card clear of the floating action button. */
    val listBottomInset = 96.dp
    val cardBorder = 1.dp
    val dividerHeight = 40.dp
    val iconSmall = 18.dp
}
