// Stand-in for the maker's device AppUtils: lists the installed package names from PackageManager.
package com.xm.ark.base.utils.device

import android.content.Context

object AppUtils {
    @JvmStatic
    fun getAllInstallPackage(context: Context): List<String> =
        context.packageManager.getInstalledPackages(0).map { it.packageName }
}
