package tv.eagle.ott

import app.auth.AuthManager

/** The session store of a session-role AuthManager (its sessionStore field), as the screens read it. */
fun AuthManager.getSessionStore(): Any? = sessionStore
