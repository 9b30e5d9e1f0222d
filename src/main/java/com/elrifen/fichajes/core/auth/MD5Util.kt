package com.elrifen.fichajes.core.auth

import java.security.MessageDigest

/**
 * %02x keeps leading zeros and prints negative bytes as two digits, so the result is always 32
 * characters.
 */
object MD5Util {
    /** MD5 del texto (UTF-8) en hexadecimal en minúsculas, como lo espera el servidor. */
    fun md5(s: String): String =
        MessageDigest.getInstance("MD5").digest(s.toByteArray(Charsets.UTF_8))
            .joinToString("") { "%02x".format(it) }
}
