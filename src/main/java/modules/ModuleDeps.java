package modules;

/** Marker named by ELRIFENApp_ComponentTreeDeps; it carries no code. */
public final class ModuleDeps {
}
