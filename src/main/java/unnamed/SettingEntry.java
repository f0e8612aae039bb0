/*
 * Holds a named string setting with a mutable priority and level, and defines equality and hashing
 * over all four fields.
 */
package unnamed;

import android.os.Build;

public class SettingEntry {

    public final String name;
    public final String value;
    public int priority;
    public int level;

    public SettingEntry(String name, String value) {
        this.name = name;
        this.value = value;
        
        // Priority becomes 3 only on Android N or later; otherwise it stays at the int default of
        // 0, so the same name and value built on older releases compare unequal.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            this.priority = 3;
        }

        this.level = 1;
    }

    @Override
    public boolean equals(Object other) {
        if(this == other) return true;
        if(!(other instanceof SettingEntry)) return false;

        SettingEntry anotherSetting = (SettingEntry) other;

        // Priority and level are mutable yet compared and hashed, so change them only while the
        // entry is outside hash-based collections.
        if (this.priority != anotherSetting.priority) return false;
        if (this.level != anotherSetting.level) return false;
        if (this.name != null ? !this.name.equals(anotherSetting.name) : anotherSetting.name != null) return false;
        return this.value != null ? this.value.equals(anotherSetting.value) : anotherSetting.value == null;
    }

    @Override
    public int hashCode() {
        // Null fields hash as 0, matching equals, which treats two nulls as equal.
        int result = name != null ? name.hashCode() : 0;
        result = 31 * result + (value != null ? value.hashCode() : 0);
        result = 31 * result + this.priority;
        result = 31 * result + this.level;
        return result;
    }
}
