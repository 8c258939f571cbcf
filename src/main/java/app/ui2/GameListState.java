/*
 * Three loading states for a game list, each carrying its display message, plus one FavoritesStore
 * created with the enum.
 */
package app.ui2;

public enum GameListState {
    LOADING("Carregando jogos…"),
    READY("Sem jogos hoje."),
    ERROR("Não foi possível carregar os jogos");

    public static final FavoritesStore store = new FavoritesStore();

    public final String message;

    GameListState(String message) {
        this.message = message;
    }
}
