/*
 * Provides helpers shared with other tests and exercises CleanEngine's scan and clean with
 * Robolectric. storageRoot reads the engine's private static path by reflection, wipes and
 * recreates that folder, and points Robolectric's external storage at it, so scans see only files
 * the test writes. await pumps the main looper in 10 ms steps while the engine works on other
 * threads. scan() calls getScanJunkSize and waits for its size-and-real pair; tests then inspect
 * copyJunkList, formatted sizes, deletion by cleanJunk, duplicate requests, the cache-folder map
 * and the config switch.
 */
package com.quavafen.base_clean.core

import android.os.Looper.getMainLooper
import com.lorvaria.base.CommonApp
import org.junit.Assert.*
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowEnvironment
import unnamed.FileSizeUtils
import unnamed.startApp
import java.io.File
import java.time.Duration

/** CleanEngine keeps the external storage path of its first use: point Robolectric's at it, emptied. */
fun storageRoot(): File {
    // The field is static, so it is read with a null receiver.
    val f = CleanEngine::class.java.getDeclaredField("externalStoragePath").apply { isAccessible = true }
    return File(f.get(null) as String).apply {
        // Deleting and then recreating the folder leaves it empty on every call, and the
        // environment follows the engine's path rather than the other way round.
        deleteRecursively(); mkdirs(); ShadowEnvironment.setExternalStorageDirectory(toPath())
    }
}

/** Runs the main looper (and its clock) until [done], while the engine works on its IO threads. */
fun await(done: () -> Boolean) {
    // At most 500 rounds, so up to 5 seconds of both real time and virtual clock before failing.
    repeat(500) { if (done()) return; Thread.sleep(10); shadowOf(getMainLooper()).idleFor(Duration.ofMillis(10)) }
    fail("timed out")
}

@RunWith(RobolectricTestRunner::class)
class CleanEngineTest {
    private lateinit var log: File
    private lateinit var empty: File

    @Before
    fun tree() {
        val root = storageRoot()
        log = File(root, "logs/a.log").apply { parentFile!!.mkdirs(); writeBytes(ByteArray(3000)) }
        // createNewFile leaves a zero-length file, which the fast-scan test expects to be counted
        // as one byte.
        empty = File(root, "empty.tmp").apply { createNewFile() }
    }

    private fun scan(fast: Boolean = true): Pair<Long, Boolean> {
        var got: Pair<Long, Boolean>? = null
        // The last argument chooses the fast scan; the callback stores the size together with the
        // flag telling whether it was real.
        CleanEngine.getScanJunkSize(CommonApp.getInstance(), { s, real -> got = s to real }, null, fast)
        await { got != null }
        return got!!
    }

    @Test
    fun fastScanListsTheTreeAndReportsItsSum() {
        val (size, real) = scan()
        val list = CleanEngine.copyJunkList()
        assertTrue(real)
        assertEquals(list.sumOf { it.size }, size)
        assertEquals(3000L, list.first { it.path == log.path }.size)
        assertEquals(1L, list.first { it.path == empty.path }.size) // an empty file counts one byte
        // An empty type gives the label of the whole total, while "other" matches nothing here and
        // gives 0 B.
        assertEquals(FileSizeUtils.sizeLabel(size), CleanEngine.getFormattedJunkSizeByType(""))
        assertEquals("0" to "B", CleanEngine.getFormattedJunkSizeByType("other"))
    }

    @Test
    fun halfScanSkipsTheFolderWalk() {
        scan(fast = false)
        // A non-fast scan does not list the file under logs, which only the folder walk reaches.
        assertTrue(CleanEngine.copyJunkList().none { it.path == log.path })
    }

    @Test
    fun secondRequestDuringScanIsAnsweredWhenItEnds() {
        val got = arrayOfNulls<Long>(2)
        // The second call is made while the first scan is still running, and both callbacks must
        // get the same size.
        for (i in 0..1) CleanEngine.getScanJunkSize(CommonApp.getInstance(), { s, _ -> got[i] = s }, null, true)
        await { got.all { it != null } }
        assertEquals(got[0], got[1])
    }

    @Test
    fun cleanJunkDeletesTheListedPaths() {
        scan()
        val listed = CleanEngine.copyJunkList().map { File(it.path) }
        var ok = false
        CleanEngine.cleanJunk { ok = it }
        await { ok }
        assertTrue(listed.none { it.exists() })
    }

    @Test
    fun emptyStorageReportsNothingFound() {
        storageRoot()
        // Calling storageRoot again wipes the files made in @Before, so the scan finds 0 bytes and
        // reports it as not real.
        assertEquals(0L to false, scan())
    }

    @Test
    fun aFolderInTheCacheMapIsCountedOnceNotAgainFileByFile() {
        val dir = File(log.parentFile, "cache").apply { mkdirs(); File(this, "c.bin").writeBytes(ByteArray(2000)) }
        @Suppress("UNCHECKED_CAST")
        val map = CleanEngine::class.java.getDeclaredField("cacheDirMap").apply { isAccessible = true }.get(null) as MutableMap<String, String>
        map[dir.path] = "cache"
        try { scan() } finally { map.remove(dir.path) }
        val found = CleanEngine.copyJunkList().filter { it.path.startsWith(dir.path) }
        // The registered folder shows up as a single 2000-byte entry, and its file is not listed
        // on its own.
        assertEquals(listOf(dir.path to 2000L), found.map { it.path to it.size })
    }

    @Test
    fun configSwitchOffFromTheStartGivesAnEstimate() {
        // The JSON config is read from this property during startApp, and it is cleared afterwards
        // so other tests start without it.
        System.setProperty("ark.config", """{"clean":"0"}""")
        try { startApp() } finally { System.clearProperty("ark.config") }
        assertEquals("0", CommonApp.getInstance().getClean())
        val (size, real) = scan()
        assertFalse(real)
        // The estimate must fall between 30 MiB and 1000 MiB, that is 31,457,280 to 1,048,576,000
        // bytes.
        assertTrue(size in 30L * 1024 * 1024..1000L * 1024 * 1024)
    }
}
