/*
 * Classifies chat messages by an integer type code through the TypeChecker companion, so callers
 * need no instance. The plain checks compare the code with one value or a small set. The stype
 * checks apply only to type 100, and then read an integer "stype" from the JSON in the message
 * content. Each stype check parses the content anew and turns any parse failure into false, so a
 * caller testing several subtypes parses the same string once per test.
 */
package com.garnenix.us.maga.ui.message.chat.biz.entry.msg

import unnamed.JsonUtils

class MessageTypes {

    /**
     * The companion is named, so callers can write MessageTypes.TypeChecker or reach its members
     * through MessageTypes directly.
     */
    companion object TypeChecker {

        /**
         * Returns the companion object itself, so checker.isType1(x) behaves the same as calling
         * isType1 on the companion.
         */
        val checker get() = this

        fun isType62(type: Int): Boolean = type == 62

        /**
         * Any type other than 100 returns false before the content is touched. For type 100, three
         * cases give false: a missing "stype" reads as the default 0, a null parse result leaves
         * stype null, and a thrown exception is caught. Example: type 100 with content
         * {"stype":11} gives true, while type 62 with the same content gives false.
         */
        fun isStype11(type: Int, content: String): Boolean {
            if (type == 100) {
                try {
                    val jsonObject = JsonUtils.parseJsonObject(content)
                    // The default 0 matches none of the subtypes 1 to 14 tested in this object, so
                    // content without the key never counts as any subtype.
                    val stype = jsonObject?.optInt("stype", 0)
                    return stype == 11
                } catch (e: Throwable) {
                    return false
                }
            }
            return false
        }

        /**
         * Same steps as isStype11 with 10 as the target; the remaining stype helpers below differ
         * only in that number.
         */
        fun isStype10(type: Int, content: String): Boolean {
            if (type == 100) {
                try {
                    val jsonObject = JsonUtils.parseJsonObject(content)
                    val stype = jsonObject?.optInt("stype", 0)
                    return stype == 10
                } catch (e: Throwable) {
                    return false
                }
            }
            return false
        }

        fun isType66(type: Int): Boolean = type == 66

        fun isStype12(type: Int, content: String): Boolean {
            if (type == 100) {
                try {
                    val jsonObject = JsonUtils.parseJsonObject(content)
                    val stype = jsonObject?.optInt("stype", 0)
                    return stype == 12
                } catch (e: Throwable) {
                    return false
                }
            }
            return false
        }

        fun isStype1(type: Int, content: String): Boolean {
            if (type == 100) {
                try {
                    val jsonObject = JsonUtils.parseJsonObject(content)
                    val stype = jsonObject?.optInt("stype", 0)
                    return stype == 1
                } catch (e: Throwable) {
                    return false
                }
            }
            return false
        }

        fun isStype3(type: Int, content: String): Boolean {
            if (type == 100) {
                try {
                    val jsonObject = JsonUtils.parseJsonObject(content)
                    val stype = jsonObject?.optInt("stype", 0)
                    return stype == 3
                } catch (e: Throwable) {
                    return false
                }
            }
            return false
        }

        fun isStype13(type: Int, content: String): Boolean {
            if (type == 100) {
                try {
                    val jsonObject = JsonUtils.parseJsonObject(content)
                    val stype = jsonObject?.optInt("stype", 0)
                    return stype == 13
                } catch (e: Throwable) {
                    return false
                }
            }
            return false
        }

        fun isStype14(type: Int, content: String): Boolean {
            if (type == 100) {
                try {
                    val jsonObject = JsonUtils.parseJsonObject(content)
                    val stype = jsonObject?.optInt("stype", 0)
                    return stype == 14
                } catch (e: Throwable) {
                    return false
                }
            }
            return false
        }

        fun isStype9(type: Int, content: String): Boolean {
            if (type == 100) {
                try {
                    val jsonObject = JsonUtils.parseJsonObject(content)
                    val stype = jsonObject?.optInt("stype", 0)
                    return stype == 9
                } catch (e: Throwable) {
                    return false
                }
            }
            return false
        }

        fun isStype7(type: Int, content: String): Boolean {
            if (type == 100) {
                try {
                    val jsonObject = JsonUtils.parseJsonObject(content)
                    val stype = jsonObject?.optInt("stype", 0)
                    return stype == 7
                } catch (e: Throwable) {
                    return false
                }
            }
            return false
        }

        /**
         * The only negative code tested here; a plain equality check with no parsing.
         */
        fun isTypeMinus1001(type: Int): Boolean = type == -1001

        fun isStype5(type: Int, content: String): Boolean {
            if (type == 100) {
                try {
                    val jsonObject = JsonUtils.parseJsonObject(content)
                    val stype = jsonObject?.optInt("stype", 0)
                    return stype == 5
                } catch (e: Throwable) {
                    return false
                }
            }
            return false
        }

        fun isStype4(type: Int, content: String): Boolean {
            if (type == 100) {
                try {
                    val jsonObject = JsonUtils.parseJsonObject(content)
                    val stype = jsonObject?.optInt("stype", 0)
                    return stype == 4
                } catch (e: Throwable) {
                    return false
                }
            }
            return false
        }

        fun isStype8(type: Int, content: String): Boolean {
            if (type == 100) {
                try {
                    val jsonObject = JsonUtils.parseJsonObject(content)
                    val stype = jsonObject?.optInt("stype", 0)
                    return stype == 8
                } catch (e: Throwable) {
                    return false
                }
            }
            return false
        }

        fun isStype6(type: Int, content: String): Boolean {
            if (type == 100) {
                try {
                    val jsonObject = JsonUtils.parseJsonObject(content)
                    val stype = jsonObject?.optInt("stype", 0)
                    return stype == 6
                } catch (e: Throwable) {
                    return false
                }
            }
            return false
        }

        /**
         * Last of the stype helpers; together they cover each subtype from 1 to 14.
         */
        fun isStype2(type: Int, content: String): Boolean {
            if (type == 100) {
                try {
                    val jsonObject = JsonUtils.parseJsonObject(content)
                    val stype = jsonObject?.optInt("stype", 0)
                    return stype == 2
                } catch (e: Throwable) {
                    return false
                }
            }
            return false
        }

        /**
         * Type 2 alone; isTypeInGroup0 also accepts it.
         */
        fun isType2(type: Int): Boolean = type == 2

        fun isType63(type: Int): Boolean = type == 63

        /**
         * True for the four codes 0, 1, 2 and 200, so a message of type 1, 2 or 200 also passes
         * isType1, isType2 or isType200.
         */
        fun isTypeInGroup0(type: Int): Boolean = type == 1 || type == 2 || type == 0 || type == 200

        /**
         * Equivalent to isType65(type) || isType75(type).
         */
        fun isType65Or75(type: Int): Boolean = type == 65 || type == 75

        fun isType1(type: Int): Boolean = type == 1

        fun isType76(type: Int): Boolean = type == 76

        fun isType75(type: Int): Boolean = type == 75

        fun isType65(type: Int): Boolean = type == 65

        /**
         * Code 200 is also one of the four codes accepted by isTypeInGroup0.
         */
        fun isType200(type: Int): Boolean = type == 200
    }
}
