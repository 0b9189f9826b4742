/*
 * Enumerates named preference groups as plain constants with no fields or methods; ordinals follow
 * declaration order, so inserting one shifts every later ordinal.
 */
package com.garnenix.us.maga

enum class MagaSharedPreferences {
    Config,
    MyConfig,
    Usage,
    Debug,
    TimeDown,
    Splash,
    ABTest,
    CollectImg,
    HotImg,
    Epic,
    CommentLikeAnim,
    Feed,
    SearchHistory,
    HasReportReflux,
    Days,
    ADConfig,
    LoginGuide,
    ABRrefresh,
    SlideGuide,
    Common,
    PostHistory,
    Chat,
    Story,
    Youth,
    Push,
    AICreateRole,
    AICreateScene,
    AreaGuide,
    NightMode,
}
