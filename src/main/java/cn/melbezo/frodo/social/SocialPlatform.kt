/*
 * Lists the social apps and sign-in channels, including SMS, phone number, one-key, password and a
 * Default entry.
 */
package cn.melbezo.frodo.social

enum class SocialPlatform {
    WeChat, WeChatFeed,

    QQ, QZone,

    WeiBo,

    Twitter,

    Facebook,
    FacebookStory,

    Google,

    Line,

    InsLink,
    InsMedia,
    InsStory,

    WhatsApp,
    Snapchat,

    Messenger,
    Telegram,

    SMS,
    PhoneNum,

    OneKey,

    Password,

    Default;
}
