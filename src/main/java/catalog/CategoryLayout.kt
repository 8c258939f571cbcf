package catalog

/** The admin layout of the VOD categories (config "vodCatalog"): enabled, rest policy, categories, overrides. */
typealias CategoryLayout = app.config.VodCatalogConfig
