/*
 * Backs ReLinker's loader hooks with the platform's System load calls and name mapping. It reports
 * the device's ABIs from Build, using the newer list where the API level provides it.
 */
package unnamed;

import android.os.Build;
import android.text.TextUtils;

import com.getkeepsafe.relinker.ReLinker;

public final class NativeLibraryLoader implements ReLinker.LibraryLoader {
    @Override
    public void loadLibrary(String name) {
        System.loadLibrary(name);
    }

    @Override
    public String mapLibraryName(String name) {
        // A name already shaped like lib<name>.so passes through unchanged; otherwise "foo" maps
        // to "libfoo.so" on Android.
        return name.startsWith("lib") && name.endsWith(".so") ? name : System.mapLibraryName(name);
    }

    @Override
    public String unmapLibraryName(String mappedLibraryName) {
        // Drops three characters from each end on the assumption of a lib prefix and a .so suffix,
        // so "libfoo.so" gives "foo"; a string shorter than 6 characters throws.
        return mappedLibraryName.substring(3, mappedLibraryName.length() - 3);
    }

    @Override
    public void loadPath(String path) {
        System.load(path);
    }

    @Override
    public String[] supportedAbis() {
        // SUPPORTED_ABIS exists from Lollipop on, and an empty array falls back to the older
        // CPU_ABI fields.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            String[] abis = Build.SUPPORTED_ABIS;
            if (abis.length > 0) {
                return abis;
            }
        }
        String altAbi = Build.CPU_ABI2;
        if (!TextUtils.isEmpty(altAbi)) {
            return new String[]{Build.CPU_ABI, altAbi};
        }
        return new String[]{Build.CPU_ABI};
    }
}
