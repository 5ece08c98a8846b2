/*
 * Reports whether a package is installed, treating the package manager's not-found error as false.
 */
package android.gpswox.com.gpswoxclientv3.utils.helpers

import android.content.pm.PackageManager

class IntentHelper {

    fun isPackageInstalled(packageName: String, packageManager: PackageManager): Boolean = try {
        packageManager.getPackageInfo(packageName, 0)
        true
    } catch (e: PackageManager.NameNotFoundException) {
        false
    }
}
