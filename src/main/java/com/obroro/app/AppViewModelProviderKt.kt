@file:JvmName("AppViewModelProviderKt")

package com.obroro.app

import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.CreationExtras

/**
 * Fails when the extras carry no application or it isn't a ObroroApplication.
 */
internal fun CreationExtras.obroroApplication(): ObroroApplication =
    this[ViewModelProvider.AndroidViewModelFactory.APPLICATION_KEY] as ObroroApplication
