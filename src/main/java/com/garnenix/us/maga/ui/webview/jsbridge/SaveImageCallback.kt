package com.garnenix.us.maga.ui.webview.jsbridge

/** The page's save-image request, once the storage permission is answered. */
internal typealias SaveImageCallback = SaveImagePermissionCallback

/** The page's login request, once the login screen returns. */
internal typealias TryActionWithLoginCallback = LoginResultCallback
