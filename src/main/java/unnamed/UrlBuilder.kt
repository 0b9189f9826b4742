/*
 * Builds web page URLs from templates that hold DOMAIN_PLACEHOLDER where the host goes. withH5Host
 * and withIssueHost replace it with a host picked from the debug-environment preference and
 * ApiParams.isGrayEnv(), reading both again on each call. replaceDomainPlaceholder takes the host
 * from the config's inapp_domain entry instead. Many getters and properties return the same
 * templates under other names, and JVM names keep their compiled signatures apart.
 */
package unnamed

import com.garnenix.us.maga.MagaConfig
import com.garnenix.us.maga.MagaSharedPreferences
import com.garnenix.us.maga.UiConfig

object UrlBuilder {
    /**
     * Each template puts this token in the host position; replace swaps every occurrence of it.
     */
    private const val DOMAIN_PLACEHOLDER = "\$\$\$\$\$"

    fun String.withH5Host(): String {
        val folderId = UiConfig.uiHelper.getPreferences(MagaSharedPreferences.Config)
            .getBoolean("key_use_debug_envi", false)
        // The test host is used only when folderId and isGrayEnv() are both true; if either is
        // false, the regular host is used.
        return if (folderId && ApiParams.isGrayEnv()) {
            replace(DOMAIN_PLACEHOLDER, "h5-test.example")
        } else {
            replace(DOMAIN_PLACEHOLDER, "h5.example")
        }
    }

    fun String.withIssueHost(): String {
        val folderId = UiConfig.uiHelper.getPreferences(MagaSharedPreferences.Config)
            .getBoolean("key_use_debug_envi", false)
        return if (folderId && ApiParams.isGrayEnv()) {
            replace(DOMAIN_PLACEHOLDER, "issue.example")
        } else {
            replace(DOMAIN_PLACEHOLDER, "issue.example")
        }
    }

    /**
     * Returns issueUrl from the config as it is, with no placeholder replacement.
     */
    fun getConfigUrl(): String {
        return MagaConfig.instance.issueUrl
    }

    fun getWritingGuidanceUrl(): String {
        return "https://$DOMAIN_PLACEHOLDER/writingGuidance?isFullScreen=1".withH5Host()
    }

    fun getPrivacyPolicyUrl(): String {
        return "https://$DOMAIN_PLACEHOLDER/help/privacyPolicy".withH5Host()
    }

    fun getUserServiceUrl(): String {
        return "https://$DOMAIN_PLACEHOLDER/help/userService".withH5Host()
    }

    fun getGroupRulesUrl(): String {
        return "https://${DOMAIN_PLACEHOLDER}/groupRules?isFullScreen=1".withH5Host()
    }

    // The forms the circle and rank pages read.
    val groupRulesUrl: String
        /**
         * Without this name the getter would compile to getGroupRulesUrl(), which clashes with the
         * function of that name.
         */
        @JvmName("groupRulesUrlValue") get() = getGroupRulesUrl()

    /**
     * Builds the same string as getRankRulesUrl().
     */
    val rankRulesUrl: String
        get() = "https://${DOMAIN_PLACEHOLDER}/rankRules?isFullScreen=1".withH5Host()

    /** The create-role guide and the creator agreement, under the names the first create page uses. */
    fun roleGuideUrl(): String = getCreateIssueUrl()
    fun roleAgreementUrl(): String = getCreatorAgreementUrl()

    val creativeRulesUrl: String
        @JvmName("creativeRulesUrlValue") get() = getCreativeRulesUrl()

    @JvmStatic
    fun replaceDomainPlaceholder(url: String): String {
        // A URL without the token comes back unchanged. A missing config, or an inapp_domain that
        // is absent or not a String, falls back to a default host.
        if (!url.contains(DOMAIN_PLACEHOLDER)) return url
        val domain = MagaConfig.instance.getConfig()?.opt("inapp_domain") as? String
            ?: "inapp.example"
        return url.replace(DOMAIN_PLACEHOLDER, domain)
    }

    /**
     * getAffinityUrl() has already replaced the token, so roleId 42 gives
     * …/affinity?&char_mid=42&isFullScreen=1.
     */
    fun getRoleUrl(roleId: Long): String {
        return "${getAffinityUrl()}?&char_mid=$roleId&isFullScreen=1".withH5Host()
    }

    fun getRealNameUrl(): String {
        return "https://${DOMAIN_PLACEHOLDER}/realNameService".withH5Host()
    }

    /**
     * getServiceUrl and getServiceHelpUrl both return getUserServiceUrl() unchanged.
     */
    fun getServiceUrl(): String {
        return getUserServiceUrl()
    }

    fun getServiceHelpUrl(): String {
        return getUserServiceUrl()
    }

    // Callers also read the recharge urls as properties; the JVM names keep them apart.
    val candyRechargeUrl: String @JvmName("candyRechargeUrlValue") get() = getCandyRechargeUrl()
    val activeRechargeUrl: String @JvmName("activeRechargeUrlValue") get() = getActiveRechargeUrl()

    fun getCandyRechargeUrl(): String {
        return "https://${DOMAIN_PLACEHOLDER}/candyRecharge?isFullScreen=1&current=recharge".withH5Host()
    }

    /**
     * Same page as getCandyRechargeUrl, differing only in current=active instead of
     * current=recharge.
     */
    fun getActiveRechargeUrl(): String {
        return "https://${DOMAIN_PLACEHOLDER}/candyRecharge?isFullScreen=1&current=active".withH5Host()
    }

    fun getAffinityUrl(): String {
        return "https://${DOMAIN_PLACEHOLDER}/affinity".withH5Host()
    }

    fun getFaqUrl(): String {
        return "https://${DOMAIN_PLACEHOLDER}/FAQPageNew?isFullScreen=1".withH5Host()
    }

    /**
     * The only template here that goes through withIssueHost rather than withH5Host.
     */
    fun getCreateIssueUrl(): String {
        return "https://$DOMAIN_PLACEHOLDER/commonIssue/meldaren/createIssue".withIssueHost()
    }

    /**
     * The property rankRulesUrl already compiles its getter to getRankRulesUrl(), so this function
     * needs another JVM name.
     */
    @JvmName("rankRulesUrlOf")
    fun getRankRulesUrl(): String {
        return "https://${DOMAIN_PLACEHOLDER}/rankRules?isFullScreen=1".withH5Host()
    }

    fun getCreativeRulesUrl(): String {
        return "https://${DOMAIN_PLACEHOLDER}/creativeRules?isFullScreen=1".withH5Host()
    }

    fun getProhibitRegistrationUrl(): String {
        return "https://${DOMAIN_PLACEHOLDER}/prohibitRegistration?isFullScreen=1".withH5Host()
    }

    fun getCreatorAgreementUrl(): String {
        return "https://${DOMAIN_PLACEHOLDER}/creatorAgreement?isFullScreen=1".withH5Host()
    }

    @JvmName("appendPosTo")
    /** The URL with the query parameter added (the value encoded); a null URL gives "". */
    fun appendQuery(url: String?, key: String, value: String): String {
        // An empty URL also gives "", so callers never get "?key=value" on its own.
        if (url.isNullOrEmpty()) return ""
        // Uri.Builder encodes the value and adds it with ? or &, depending on whether a query
        // already exists.
        return android.net.Uri.parse(url).buildUpon().appendQueryParameter(key, value).build().toString()
    }

    /**
     * Forwards to the extension form, so both give the same string.
     */
    fun appendPos(url: String, pos: String): String = url.appendPos(pos)

    @JvmName("appendPosTo")
    fun String.appendPos(pos: String): String {
        return "$this&pos=$pos"
    }
}
