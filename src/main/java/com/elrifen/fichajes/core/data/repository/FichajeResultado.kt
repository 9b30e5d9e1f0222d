/*
 * Result of one fichaje: its attType, hora text and esOffline flag.
 */
package com.elrifen.fichajes.core.data.repository

data class FichajeResultado(
    val attType    : String,
    val hora       : String,
    val esOffline  : Boolean
)
