/*
 * File helpers for file URLs and whole-file reads.
 */
package com.syvonix.lib.applet.utils

import java.io.File

object FileUtil {
    /** "file://" plus the file's absolute path. */
    @JvmStatic
    fun toFileUrl(file: File?): String = "file://" + file?.absolutePath.orEmpty()

    /**
     * Reads the whole file into memory as UTF-8 and throws if it cannot be read.
     */
    @JvmStatic
    fun readFileToString(file: File): String = file.readText()
}
