/*
 * Collects static Android helpers: joining two arrays into one typed by the first, reading a
 * system property by running the getprop command, identifying the device ROM family, and
 * formatting a timestamp as year and month. isRom calls getSystemProperty and stores its verdict
 * in the shared romName field. After that first call, later calls only compare against the stored
 * value.
 */
package unnamed;

import android.os.Build;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.reflect.Array;
import java.util.Calendar;
import java.util.Date;

public class SystemUtils {

    /**
     * Cache for isRom: null until the first isRom call sets it, and it is never recomputed
     * afterwards.
     */
    public static String romName = null;

    public static <T> T[] concatArrays(T[] array1, T... array2) {
        // When one side is null the other is cloned, so the caller never receives one of its input
        // arrays.
        if (array1 == null) {
            // if array1 and array2 are null, this will also return null;
            return array2 == null ? null : array2.clone();
        } else if (array2 == null) {
            return array1.clone();
        }

        Class<?> type1 = array1.getClass().getComponentType();
        // The result takes its component type from array1's runtime class. For example, a String[]
        // joined with an Integer[] fails the second copy, and because Integer is not assignable to
        // String the ArrayStoreException is rethrown as an IllegalArgumentException.
        T[] joined = (T[]) Array.newInstance(type1, array1.length + array2.length);
        System.arraycopy(array1, 0, joined, 0, array1.length);
        try {
            System.arraycopy(array2, 0, joined, array1.length, array2.length);
        } catch (ArrayStoreException ase) {
            Class<?> type2 = array2.getClass().getComponentType();
            if (!type1.isAssignableFrom(type2)) {
                throw new IllegalArgumentException("Cannot store " + type2.getName() + " in an array of " + type1.getName(),
                        ase);
            }
            throw ase;
        }
        return joined;
    }

    /**
     * @param propName
     * @return a system property value.
     */
    public static String getSystemProperty(String propName) {
        try {
            // Only the first line of getprop's output is returned; the process is destroyed in the
            // finally block once reading ends.
            Process p = Runtime.getRuntime().exec("getprop " + propName);
            BufferedReader input = new BufferedReader(new InputStreamReader(p.getInputStream()), 1024);
            try {
                String line = input.readLine();
                input.close();
                try {
                    input.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                return line;
            } catch (IOException ex) {
                Logger.log("Unable to read prop " + propName + ex);
                try {
                    input.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                return null;
            } finally {
                p.destroy();
            }
        } catch (Exception e) {
            // Any failure, including a failed exec, yields null, which isRom treats as an empty
            // property.
            try {
                e.printStackTrace();
            } catch (Exception e1) {
                e1.printStackTrace();
            }
            return null;
        }
    }

    public static boolean isRom(String name) {
        if (romName != null) {
            return romName.equals(name);
        } else {
            // The first non-empty property wins, so the order of checks decides the name when
            // several are set; otherwise it falls back to a Flyme marker in Build.DISPLAY and then
            // to the upper-cased manufacturer. The comparison is case-sensitive, so isRom("miui")
            // never matches.
            if (! TextUtils.isEmpty(getSystemProperty("ro.miui.ui.version.name"))) {
                romName = "MIUI";
            } else if (! TextUtils.isEmpty(getSystemProperty("ro.build.version.emui"))) {
                romName = "EMUI";
            } else if (! TextUtils.isEmpty(getSystemProperty("ro.build.version.opporom"))) {
                romName = "OPPO";
            } else if (! TextUtils.isEmpty(getSystemProperty("ro.vivo.os.version"))) {
                romName = "VIVO";
            } else if (! TextUtils.isEmpty(getSystemProperty("ro.smartisan.version"))) {
                romName = "SMARTISAN";
            } else if (Build.DISPLAY.toUpperCase().contains("FLYME")) {
                romName = "FLYME";
            } else {
                romName = Build.MANUFACTURER.toUpperCase();
            }
            return romName.equals(name);
        }
    }

    public static String formatYearMonth(long timeMills) {
        Calendar cal = Calendar.getInstance();
        cal.setTime(new Date(timeMills));
        // Calendar.MONTH is zero-based, hence the +1; the result is the year, a fixed character,
        // the unpadded month and a second fixed character, all in the default time zone.
        int month = cal.get(Calendar.MONTH) + 1;
        return cal.get(Calendar.YEAR) + "\u5e74" + month + "\u6708";
    }

}
