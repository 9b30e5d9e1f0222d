package injectors;

/** Marker named by ELRIFENApp_ComponentTreeDeps; it carries no code. */
public final class InjectorDeps {
}
