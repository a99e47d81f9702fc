// Stand-in for Google Mobile Ads internals (the ads SDK is not served here): turns a loaded creator binder into its local CreatorBinder (null when it is not one).
package unnamed;

public final class OfflineCreatorFactories {
    public static final ModuleLoader.CreatorFactory CREATOR_FACTORY =
            binder -> binder == null ? null : binder.queryLocalInterface(CreatorBinder.DESCRIPTOR);

    private OfflineCreatorFactories() {}
}
