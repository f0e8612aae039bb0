package unnamed;

import android.os.Build;

public final class NativeLibraryLoader implements LibraryLinker.LibraryLoader {
    @Override
    public void loadLibrary(String name) {
        System.loadLibrary(name);
    }

    @Override
    public String toPlatformLibraryName(String name) {
        return name.startsWith("lib") && name.endsWith(".so") ? name : System.mapLibraryName(name);
    }

    @Override
    public String stripLibraryAffixes(String mappedLibraryName) {
        return mappedLibraryName.substring(3, mappedLibraryName.length() - 3);
    }

    @Override
    public void loadPath(String path) {
        System.load(path);
    }

    @Override
    public String[] getSupportedAbis() {
        if (Build.VERSION.SDK_INT >= 21) {
            String[] abis = Build.SUPPORTED_ABIS;
            if (abis.length > 0) {
                return abis;
            }
        }
        String altAbi = Build.CPU_ABI2;
        if (!TextChecks.isEmpty(altAbi)) {
            return new String[]{Build.CPU_ABI, altAbi};
        }
        return new String[]{Build.CPU_ABI};
    }
}
