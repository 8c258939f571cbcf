package app.iptv;

/** Motivo pelo qual a busca da lista IPTV não produziu um catálogo. */
public enum FetchOutcome {

    /**
     * Declaration order sets ordinal(), and FetchOutcomeOrdinals maps these to switch cases.
     */
    NETWORK_ERROR,

    PARSE_EMPTY,

    CURATION_EMPTY
}
