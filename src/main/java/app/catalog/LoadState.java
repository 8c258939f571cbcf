package app.catalog;

/** Pipeline load state. */
public enum LoadState { LOADING, READY, PARTIAL, EMPTY, ERROR }
