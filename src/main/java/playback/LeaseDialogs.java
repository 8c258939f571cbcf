/*
 * Holds the fallback dialog text shown when access could not be confirmed, with retry and back
 * buttons.
 */
package playback;

public abstract class LeaseDialogs {
    public static final LeaseDialogText defaultDialog = new LeaseDialogText("N\u00e3o foi poss\u00edvel confirmar seu acesso", "A conex\u00e3o com o servi\u00e7o foi interrompida. Tente novamente para continuar.", "Tentar novamente", "Voltar");
}
