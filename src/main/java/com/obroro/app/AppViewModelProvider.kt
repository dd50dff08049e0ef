/*
 * Builds the one ViewModel factory the screens share, with one initializer per view model type,
 * each pulling its dependencies from the application's container. The factory runs the initializer
 * that matches the requested class. Each initializer first gets the application from the creation
 * extras, so creation fails unless the extras carry the app object.
 */
package com.obroro.app

import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.createSavedStateHandle
import androidx.lifecycle.viewmodel.CreationExtras
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory

import com.obroro.app.ui.counter.CounterViewModel
import com.obroro.app.ui.home.HomeViewModel
import com.obroro.app.ui.settings.SettingsViewModel

object AppViewModelProvider {
    val Factory: ViewModelProvider.Factory = viewModelFactory {
        initializer {
            val app = obroroApplication()
            HomeViewModel(app.container.zikrRepository, app.container.clock)
        }
        initializer {
            val app = obroroApplication()
            // The SavedStateHandle comes from these same extras, so they must also carry the
            // saved-state and store owners, as an activity or navigation entry supplies.
            CounterViewModel(
                savedStateHandle = createSavedStateHandle(),
                repository = app.container.zikrRepository,
                clock = app.container.clock,
            )
        }
        initializer {
            val app = obroroApplication()
            SettingsViewModel(
                settingsRepository = app.container.settingsRepository,
                zikrRepository = app.container.zikrRepository,
                localeController = app.container.localeController,
            )
        }
    }
}

/**
 * Fails when the extras carry no application or it isn't a ObroroApplication.
 */
internal fun CreationExtras.obroroApplication(): ObroroApplication =
    this[ViewModelProvider.AndroidViewModelFactory.APPLICATION_KEY] as ObroroApplication
