package config

/** The parsed remote config (base's join: config.ConfigSnapshot = app.config.AppConfig). */
typealias ConfigSnapshot = app.config.AppConfig
