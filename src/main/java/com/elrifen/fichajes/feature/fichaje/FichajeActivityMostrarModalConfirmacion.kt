package com.elrifen.fichajes.feature.fichaje

/**
 * Singleton no-argument callback; invoking it performs no action.
 */
object FichajeActivityMostrarModalConfirmacion : () -> Unit {
    override fun invoke() {
    }
}
