package entrypoints;

/** Marker named by ELRIFENApp_ComponentTreeDeps; it carries no code. */
public final class EntryPointDeps {
}
