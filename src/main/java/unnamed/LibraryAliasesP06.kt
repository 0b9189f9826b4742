package unnamed

typealias OpenHelperFactory = androidx.sqlite.db.framework.FrameworkSQLiteOpenHelperFactory
