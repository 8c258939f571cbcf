package library

/** The catalogue's categories; a game's category is the key, the sidebar shows the label. */
enum class GameCategory(val key: String, val label: String) {
    ACAO("acao", "Ação"),
    AVENTURA("aventura", "Aventura"),
    CORRIDA("corrida", "Corrida"),
    ESPORTE("esporte", "Esporte"),
    LUTA("luta", "Luta"),
    PLATAFORMA("plataforma", "Plataforma"),
    RPG("rpg", "RPG"),
}
