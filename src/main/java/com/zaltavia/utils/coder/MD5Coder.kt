/*
 * Hex digests of a string's UTF-8 bytes, under MD5 or SHA-256.
 */
package com.zaltavia.utils.coder

import java.security.MessageDigest

object MD5Coder {

    /**
     * The MD5 of s as 32 lower-case hex characters.
     */
    fun encode(s: String): String {
        return hex("MD5", s)
    }

    /**
     * The SHA-256 of s as 64 lower-case hex characters.
     */
    fun getSHA256StrJava(s: String): String? {
        return hex("SHA-256", s)
    }

    private fun hex(algorithm: String, s: String): String {
        // %02x keeps leading zeros and formats a negative byte by its unsigned value, so byte -1
        // gives ff and byte 10 gives 0a.
        return MessageDigest.getInstance(algorithm).digest(s.toByteArray()).joinToString("") { "%02x".format(it) }
    }
}
