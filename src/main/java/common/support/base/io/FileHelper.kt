/*
 * Answers whether anything exists at a path, as a static call from Java.
 */
package common.support.base.io

import java.io.File

object FileHelper {
    @JvmStatic
    fun fileExists(path: String): Boolean = File(path).exists()
}
