/*
 * Yields the activity's default ViewModel factory, reading the property on each invocation rather
 * than capturing it at construction.
 */
package com.elrifen.fichajes.feature.fichaje

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider

class FichajeActivityDefaultFactoryProvider(private val activity: ComponentActivity) : Function0<ViewModelProvider.Factory> {
    override fun invoke(): ViewModelProvider.Factory =activity.defaultViewModelProviderFactory

}
