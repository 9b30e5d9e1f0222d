package dagger.hilt.internal.aggregatedroot.codegen;

/** Marker named by ELRIFENApp_ComponentTreeDeps; it carries no code. */
public final class _com_elrifen_fichajes_IKESAApp {
}
