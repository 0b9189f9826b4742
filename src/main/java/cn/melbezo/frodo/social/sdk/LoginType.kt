/*
 * Gives each login method its own single bit, except None at -1 and Guest at 0.
 */
package cn.melbezo.frodo.social.sdk

enum class LoginType(val type: Int) {
    None(-1),
    Guest(0x00),
    Phone(0x02),
    Account(0x04),
    OneKey(0x08),
    QQ(0x10),
    WeChat(0x20),
    Apple(0x40),
    Sina(0x80),
    WeChatMiniProgram(0x100),
    Facebook(0x200),
    Google(0x400),
    Email(0x800),
    EmailUsePassWord(0x1000);

    companion object {
        /**
         * Scans for an exact match, so a combined value such as 0x30 (QQ plus WeChat) or any
         * unknown code returns None.
         */
        fun fromType(type: Int) : LoginType {
            for (value in values()) {
                if (value.type == type) {
                    return value
                }
            }
            return None
        }
    }
}
