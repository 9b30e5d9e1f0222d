/*
 * Returns the activity's ViewModelStore when invoked, reading the property on each call.
 */
package com.elrifen.fichajes.feature.fichaje

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

class FichajeActivityViewModelStoreProvider(private val activity: ComponentActivity) : Function0<ViewModelStore> {
    override fun invoke(): ViewModelStore = activity.viewModelStore

}
