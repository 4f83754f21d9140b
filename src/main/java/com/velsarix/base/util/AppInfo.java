/*
 * Reads the app's package name and display label from a Context and caches each in static fields,
 * so the first lookup wins for the life of the process. The label is URL-encoded before caching,
 * so spaces become '+'.
 */
package com.velsarix.base.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import java.net.URLEncoder;

public class AppInfo {
   private static String packageName = null;
   private static String appLabel = null;

   private static boolean packageNameCached = false;
   private static boolean labelCached = false;

   public static String getPackageName(Context context) {
       if (packageNameCached) {
           return packageName;
       }

       // A null context returns null without setting the cached flag, so a later call with a real
       // context still performs the lookup.
       if (context == null) {
           return null;
       }

       packageName = context.getPackageName();

       packageNameCached = true;

       return packageName;
   }

   public static String getAppLabel(Context context) {
       if (labelCached) {
           return appLabel ;
       }

       if (context == null) {
           return null;
       }
       // The label comes from the PackageManager and is URL-encoded before it is cached, so
       // callers get the encoded form, for example "My+App" for "My App".
       ApplicationInfo applicationInfo = context.getApplicationInfo();
       PackageManager packageManager = context.getPackageManager();
       appLabel = packageManager.getApplicationLabel(applicationInfo).toString();
       appLabel = URLEncoder.encode(appLabel);

       labelCached = true;

       return appLabel;
   }
}
