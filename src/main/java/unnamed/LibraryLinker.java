package unnamed;

public final class LibraryLinker {
    public interface LibraryLoader {
        void loadLibrary(String name);

        String toPlatformLibraryName(String name);

        String stripLibraryAffixes(String mappedLibraryName);

        void loadPath(String path);

        String[] getSupportedAbis();
    }
}
