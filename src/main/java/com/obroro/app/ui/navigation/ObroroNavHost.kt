/*
 * Builds the app's three-screen navigation graph, which starts at home. Home can open the counter
 * for a chosen zikr id or open settings, and both of those screens pop back to it. Home and
 * counter get view models from the shared factory, while settings uses the view model passed in by
 * the caller.
 */
package com.obroro.app.ui.navigation

import androidx.compose.runtime.Composable
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavType
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import androidx.navigation.navArgument
import com.obroro.app.AppViewModelProvider
import com.obroro.app.ui.counter.CounterScreen
import com.obroro.app.ui.counter.CounterViewModel
import com.obroro.app.ui.home.HomeScreen
import com.obroro.app.ui.home.HomeViewModel
import com.obroro.app.ui.settings.SettingsScreen
import com.obroro.app.ui.settings.SettingsViewModel

@Composable
fun ObroroNavHost(settingsViewModel: SettingsViewModel) {
    val navController = rememberNavController()

    NavHost(navController = navController, startDestination = Routes.HOME) {
        composable(Routes.HOME) {
            val viewModel: HomeViewModel = viewModel(factory = AppViewModelProvider.Factory)
            HomeScreen(
                viewModel = viewModel,
                onOpenCounter = { zikrId -> navController.navigate(Routes.counter(zikrId)) },
                onOpenSettings = { navController.navigate(Routes.SETTINGS) },
            )
        }
        composable(
            Routes.COUNTER,
            arguments = listOf(
                navArgument(CounterViewModel.ZIKR_ID_ARGUMENT) { type = NavType.LongType },
            ),
        ) {
            // Scoped to this back-stack entry, so each opened counter gets its own instance.
            val viewModel: CounterViewModel = viewModel(factory = AppViewModelProvider.Factory)
            CounterScreen(
                viewModel = viewModel,
                onBack = { navController.popBackStack() },
            )
        }
        composable(Routes.SETTINGS) {
            // The caller's instance is used, so settings state outlives this screen.
            SettingsScreen(
                viewModel = settingsViewModel,
                onBack = { navController.popBackStack() },
            )
        }
    }
}
