/*
 * Starts the activity that hosts the Compose UI: it shows the splash screen, draws behind
 * transparent system bars and builds the content tree. One settings view model is created here and
 * handed to the navigation host, so the theme and the screens share it. Theme and font size are
 * read from its settings flow, so a settings change re-themes the whole tree.
 */
package com.obroro.app

import android.graphics.Color
import android.os.Bundle
import androidx.activity.SystemBarStyle
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import androidx.appcompat.app.AppCompatActivity
import androidx.core.splashscreen.SplashScreen.Companion.installSplashScreen
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel

import com.obroro.app.ui.navigation.ObroroNavHost
import com.obroro.app.ui.settings.SettingsViewModel
import com.obroro.app.ui.theme.ObroroTheme

class MainActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        // The splash screen must be installed before super.onCreate for the splashscreen library
        // to take effect.
        installSplashScreen()
        super.onCreate(savedInstanceState)
        enableEdgeToEdge(
            statusBarStyle = SystemBarStyle.auto(Color.TRANSPARENT, Color.TRANSPARENT),
            navigationBarStyle = SystemBarStyle.auto(Color.TRANSPARENT, Color.TRANSPARENT),
        )
        setContent {
            val settingsViewModel: SettingsViewModel = viewModel(
                factory = AppViewModelProvider.Factory,
            )
            val settings = settingsViewModel.settings.collectAsStateWithLifecycle().value
            ObroroTheme(theme = settings.theme, fontSize = settings.fontSize) {
                ObroroNavHost(settingsViewModel = settingsViewModel)
            }
        }
    }
}
