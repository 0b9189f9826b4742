package unnamed

/**
 * Base of the login entry screen.
 */
open class LoginBaseActivity : BaseActivity()
