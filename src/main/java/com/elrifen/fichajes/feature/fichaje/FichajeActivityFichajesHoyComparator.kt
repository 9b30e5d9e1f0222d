package com.elrifen.fichajes.feature.fichaje

import com.elrifen.fichajes.core.database.entity.FichajeEntity

// Orders the day's entries by their creation date
class FichajeActivityFichajesHoyComparator<T> : Comparator<T> {
    override fun compare(a: T, b: T): Int {
        // Both arguments are cast unchecked, so a non-FichajeEntity element throws
        // ClassCastException; null dates sort first.
        return compareValues((a as FichajeEntity).dateCreated, (b as FichajeEntity).dateCreated)
    }
}
