package util

/** The shared app state of app.util (join: util.AppConfig = app.util.AppConfig). */
typealias AppConfig = app.util.AppConfig
