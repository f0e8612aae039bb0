/*
 * Plain JUnit tests, with no Robolectric, for library helpers. They cover reflective Invokable
 * wrappers, collection factories, a chunked ByteBufferHasher and the delimited protobuf write with
 * its LimitedInputStream. Native library name mapping, StringBuilder.appendAll, an
 * annotation-wrapping type and a few defaults are checked too. The nested classes Box, Recorder,
 * Message and Leaf are the fixtures these helpers act on. Recorder and Message stand in as real
 * subclasses of the abstract hasher and message, so their exact outputs can be compared byte for
 * byte.
 */
package unnamed

import com.google.common.collect.MapMaker
import com.google.common.hash.HashCode
import kotlin.reflect.jvm.internal.impl.protobuf.CodedOutputStream
import kotlin.reflect.jvm.internal.impl.protobuf.MessageLite
import kotlin.reflect.jvm.internal.impl.resolve.OverridingUtil
import org.junit.Assert.*
import org.junit.Test
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.util.concurrent.atomic.AtomicLong

class LibraryPiecesTest {
    class Box {
        /**
         * As an inner class, its constructor takes a hidden Box parameter before name; the test
         * checks that this parameter is left out of the explicit ones.
         */
        inner class Inner<T>(val name: String)
        class Nested(val name: String)

        /**
         * A Java annotation with runtime retention, so reflection can see it through
         * isAnnotationPresent.
         */
        @java.lang.Deprecated
        fun <A, B> pick(a: A, b: B) = a
    }

    @Test
    fun invokableSeesTypeParametersAndHiddenOuterInstance() {
        val inner = Invokable.ConstructorInvokable<Any>(Box.Inner::class.java.constructors[0])
        assertEquals(listOf("T"), inner.typeParameters.map { it.name })
        assertTrue(inner.hasOuterInstance())
        assertEquals(listOf(String::class.java), inner.explicitParameterTypes.toList())
        assertFalse(Invokable.ConstructorInvokable<Any>(Box.Nested::class.java.constructors[0]).hasOuterInstance())

        val method = Invokable.MethodInvokable<Box>(Box::class.java.getMethod("pick", Any::class.java, Any::class.java))
        assertEquals(listOf("A", "B"), method.typeParameters.map { it.name })
        assertEquals(Box::class.java, method.declaringClass)
        assertTrue(method.isAnnotationPresent(java.lang.Deprecated::class.java))
    }

    @Test
    fun collectionFactoriesMakeGuavaCollections() {
        // Keys come back in insertion order, b then a, so the map keeps the order in which keys
        // were added.
        val linked = CollectionFactories.newMapWithExpectedSize<String, Int>(2)
        linked["b"] = 1; linked["a"] = 2
        assertEquals(listOf("b", "a"), linked.keys.toList())
        assertTrue(CollectionFactories.newHashMapWithCapacity<String, Int>(4) is HashMap)
        val set = CollectionFactories.newSetWithExpectedSize<String>(2).apply { add("z"); add("y") }
        assertEquals(listOf("z", "y"), set.toList())
        assertTrue(CollectionFactories.newSetWithCapacity<String>(4) is HashSet)
        // Copies indices 1 up to 3 into an array typed like the empty String array, giving b and c
        // with component type String.
        val part = CollectionFactories.copyOfRange(arrayOf<Any>("a", "b", "c"), 1, 3, arrayOf<String>())
        assertEquals(listOf("b", "c"), part.toList())
        assertEquals(String::class.java, part.javaClass.componentType)
        assertEquals(3, CollectionFactories.newArrayOfLength(arrayOf<String>(), 3).size)
        assertTrue(CollectionFactories.configureMaker(MapMaker()).toString().contains("keyStrength=weak"))

        // updateAndGet with LongCounterOperator(7) turns 3 into 7.
        assertEquals(7L, AtomicLong(3).updateAndGet(LongCounterOperator(7)))
    }

    /**
     * Chunk size 4 and buffer size 8; every byte handed over is appended in order, and the hash is
     * simply those bytes.
     */
    class Recorder : ByteBufferHasher(4, 8) {
        val seen = ByteArrayOutputStream()
        override fun processChunk(buffer: ByteBuffer) = repeat(chunkSize) { seen.write(buffer.get().toInt()) }
        override fun processRemaining(buffer: ByteBuffer) { while (buffer.hasRemaining()) seen.write(buffer.get().toInt()) }
        override fun makeHash(): HashCode = HashCode.fromBytes(seen.toByteArray())
    }

    @Test
    fun hasherFeedsEveryByteInOrderAcrossChunkBorders() {
        // Bytes 0 to 21; putBytes with offset 1 and length 20 feeds bytes 1 through 20.
        val run = ByteArray(22) { it.toByte() }
        val tail = ByteBuffer.wrap(byteArrayOf(0, 0, 0, 9)).order(ByteOrder.BIG_ENDIAN)
        val hash = Recorder().putInt(1).putLong(2L).putChar('c').putBytes(run, 1, 20).putByteBuffer(tail).hash()

        // 4 + 8 + 2 + 20 + 4 = 38 bytes; the int, long and char are expected in little-endian
        // order, while the tail's bytes go in as they are, whatever the order of its buffer.
        val expected = ByteBuffer.allocate(38).order(ByteOrder.LITTLE_ENDIAN)
            .putInt(1).putLong(2L).putChar('c').put(run, 1, 20).put(byteArrayOf(0, 0, 0, 9))
        assertArrayEquals(expected.array(), hash.asBytes())
        // Feeding the buffer must leave its byte order as the caller set it.
        assertEquals(ByteOrder.BIG_ENDIAN, tail.order())
        // Chunk size 3 with buffer size 8 is rejected with IllegalArgumentException, while 4 with
        // 8 above is accepted.
        assertThrows(IllegalArgumentException::class.java) { object : ByteBufferHasher(3, 8) {
            override fun processChunk(buffer: ByteBuffer) {}
            override fun processRemaining(buffer: ByteBuffer) {}
            override fun makeHash(): HashCode = HashCode.fromInt(0)
        } }
    }

    /**
     * Writes its body raw, with a serialized size equal to the body length, so the delimited
     * output is a length prefix followed by the body.
     */
    class Message(private val body: ByteArray) : AbstractMessageLite() {
        override fun getSerializedSize() = body.size
        override fun writeTo(output: CodedOutputStream) = output.writeRawBytes(body)
        override fun getParserForType() = null
        override fun newBuilderForType(): MessageLite.Builder? = null
        override fun toBuilder(): MessageLite.Builder? = null
        override fun getDefaultInstanceForType(): MessageLite? = null
        override fun isInitialized() = true
        override fun toByteArray() = body
    }

    @Test
    fun delimitedWriteAndLimitedStream() {
        val body = ByteArray(300) { (it % 7).toByte() }
        val out = ByteArrayOutputStream()
        Message(body).writeDelimitedTo(out)
        out.write(byteArrayOf(1, 2, 3))
        val bytes = out.toByteArray()
        // 300 as a varint: the low seven bits give 0x2C, which with the continuation bit set
        // becomes 0xAC, and 300 shifted right by 7 is 2, giving 0xAC 0x02.
        assertArrayEquals(byteArrayOf(0xAC.toByte(), 0x02) + body, bytes.copyOf(302))

        // Starts after the two prefix bytes, so the stream begins at body[0].
        val input = ByteArrayInputStream(bytes, 2, bytes.size - 2)
        // Limited to the 300 body bytes: reading 1 and skipping 100 leaves 199, so a larger read
        // stops at body[299], and the 3 trailing bytes stay unread in the underlying stream.
        val limited = AbstractMessageLite.AbstractBuilder.LimitedInputStream(input, 300)
        assertEquals(300, limited.available())
        assertEquals(0, limited.read())
        assertEquals(100L, limited.skip(100))
        val rest = ByteArray(1000)
        assertEquals(199, limited.read(rest, 0, rest.size))
        assertEquals(body[299], rest[198])
        assertEquals(0, limited.available())
        assertEquals(-1, limited.read())
        assertEquals(3, input.available())
    }

    @Test
    fun libraryNamesMappedAndStripped() {
        val loader = NativeLibraryLoader()
        // A bare name gets the lib prefix and .so suffix, while a name already in that form is
        // left unchanged.
        assertEquals("libfoo.so", loader.mapLibraryName("foo"))
        assertEquals("libbar.so", loader.mapLibraryName("libbar.so"))
        assertEquals("foo", loader.unmapLibraryName(loader.mapLibraryName("foo")))
    }

    @Test
    fun appendAllAppendsInOrder() {
        assertEquals("abc", StringBuilder("a").appendAll("b", "c").toString())
    }

    /**
     * A minimal SimpleType whose changes always build a new Leaf, so the wrapper's own choices can
     * be checked by identity.
     */
    class Leaf(override val annotations: Annotations, override val isMarkedNullable: Boolean) : SimpleType() {
        override fun replaceAnnotations(newAnnotations: Annotations) = Leaf(newAnnotations, isMarkedNullable)
        override fun withAnnotationsUnwrapped(newAnnotations: Annotations) = replaceAnnotations(newAnnotations)
        override fun withNullability(nullable: Boolean) = Leaf(annotations, nullable)
    }

    @Test
    fun delegatingTypeKeepsItselfOrRewrapsItsAnnotations() {
        val plain = object : Annotations {}
        val marked = object : Annotations {}
        val type = AnnotatedSimpleType(Leaf(plain, false), marked)
        // Passing the annotations it already has, or the nullability it already has, returns the
        // same instance; otherwise the wrapper builds a new type.
        assertSame(type, type.replaceAnnotations(marked))
        assertSame(type, type.withNullability(false))
        val nullable = type.withNullability(true)
        assertTrue(nullable.isMarkedNullable)
        // A nullable copy keeps the wrapper's marked annotations, while replacing them with plain
        // ones exposes plain.
        assertSame(marked, nullable.annotations)
        assertSame(plain, type.replaceAnnotations(plain).annotations)
    }

    @Test
    fun smallPiecesDefaultContextProcessorAndFailingDelivery() {
        assertSame(Settings.Default, TypeContext.defaultImpl.settings)
        assertSame(OverridingUtil.DEFAULT, TypeContext.defaultImpl.overridingUtil)
        // The empty processor returns false for an empty annotation set and a null environment.
        assertFalse(EmptyProcessor().process(emptySet(), null))
        assertThrows(NullPointerException::class.java) { ConfigHolder.sendMessage(ConfigHolder(), "hi") }
    }
}
