/*
 * Request body that Gson writes as a punches array of FichajePayload items.
 */
package com.elrifen.fichajes.core.network.model

import com.google.gson.annotations.SerializedName

data class SyncRequest(
    @SerializedName("punches") val punches: List<FichajePayload>
)
