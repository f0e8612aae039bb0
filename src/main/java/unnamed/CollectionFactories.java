/*
 * Thin static wrappers over Guava and JDK factories. They create hash-based or insertion-ordered
 * sets and maps, copy or create arrays typed like a sample array, and set a MapMaker to weak keys.
 * Each method forwards straight to its library call, with no shared state.
 */
package unnamed;

import com.google.common.annotations.GwtCompatible;
import com.google.common.collect.MapMaker;
import com.google.common.collect.Maps;
import com.google.common.collect.Sets;

import java.lang.reflect.Array;
import java.util.Arrays;
import java.util.Map;
import java.util.Set;

@GwtCompatible(emulated = true)
public final class CollectionFactories {

    public static <K, V> Map<K, V> newHashMapWithCapacity(int capacity){
        return Maps.newHashMapWithExpectedSize(capacity);
    }

    public static <K, V> Map<K, V> newHashMap(){
        return Maps.newHashMap();
    }

    public static <T> T[] copyOfRange(Object[] original, int from, int to, T[] arrayOfType){
        // The result takes the runtime class of arrayOfType, so a String[] sample gives a String[]
        // even from an Object[] source; an element of another type raises ArrayStoreException.
        return Arrays.copyOfRange(original, from, to, (Class<? extends T[]>) arrayOfType.getClass());
    }

    public static <T> T[] newArrayOfLength(T[] arrayOfType, int length){
        // Only the sample's component type is used; its length and contents are ignored.
        return (T[]) Array.newInstance(arrayOfType.getClass().getComponentType(), length);
    }

    public static <K, V> Map<K, V> newMapWithExpectedSize(int expectedSize){
        // The linked map keeps insertion order, unlike the map from newHashMapWithCapacity.
        return Maps.newLinkedHashMapWithExpectedSize(expectedSize);
    }

    public static MapMaker configureMaker(MapMaker maker){
        // This changes the maker passed in and returns that same object; with weak keys, keys are
        // compared by identity.
        maker.weakKeys();
        return maker;
    }

    public static <E> Set<E> newHashSet(){
        return Sets.newHashSet();
    }

    public static <E> Set<E> newSetWithExpectedSize(int expectedSize){
        return Sets.newLinkedHashSetWithExpectedSize(expectedSize);
    }

    public static <E> Set<E> newSetWithCapacity(int capacity){
        return Sets.newHashSetWithExpectedSize(capacity);
    }
}
