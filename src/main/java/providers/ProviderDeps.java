package providers;

/** Marker named by ELRIFENApp_ComponentTreeDeps; it carries no code. */
public final class ProviderDeps {
}
