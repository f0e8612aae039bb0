/*
 * Scans external storage for junk, keeps what it finds as JunkBean entries in an in-memory list,
 * reports the total size to callers and deletes the listed paths on request. getScanJunkSize is
 * the entry point. It queues callers while a scan runs, then either starts a real scan or reports
 * a stored size through fakeJunkSize. A real scan is startScan on an IO coroutine, walking listed
 * directories via traversalFile and classifyJunkFile and per-app cache folders via
 * traversalCacheFile. Both paths end in notifyJunkSizeCallbacks, which runs every queued callback
 * and marks the engine idle again. junkList is shared by the scan, copyJunkList,
 * getFormattedJunkSizeByType and cleanJunk, which deletes from a copy taken before it starts.
 */
package com.quavafen.base_clean.core

import android.content.Context
import android.os.Environment
import com.lorvaria.base.CommonApp
import com.quavafen.base_clean.data.JunkBean
import java.io.File
import java.io.IOException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import unnamed.FileHelper
import unnamed.FileSizeUtils
import unnamed.KeyValueStore
import unnamed.TextReader
import unnamed.ValueChecker
import unnamed.ej

/**
 * 清理核心引擎
 */
object CleanEngine {
    /**
     * Maps a full directory path under external storage to the name stored in its JunkBean.
     * traversalFile matches child paths against these keys exactly and records a matching folder
     * as one entry.
     */
    private val cacheDirMap = mutableMapOf<String, String>()

    /**
     * Same role as cacheDirMap for another group of folders: a child path equal to a key is added
     * whole under the mapped name and not walked further.
     */
    private val residualFileMap = mutableMapOf<String, String>()
    // 外部存储根目录
    private val externalStoragePath: String = Environment.getExternalStorageDirectory().absolutePath
    /**
     * Key under which KeyValueStore keeps the time, in milliseconds, when fakeJunkSize last
     * produced a new size.
     */
    private val lastScanTime = ej.oO0O0OoO("")
    /**
     * Key under which KeyValueStore keeps the size fakeJunkSize repeats while its ten-minute
     * window lasts.
     */
    private val cachedJunkSize = ej.oO0O0OoO("")

    /**
     * Callbacks waiting for the current result, filled by getScanJunkSize and run by
     * notifyJunkSizeCallbacks; it is cleared only when new work starts, not after notifying.
     */
    private val pendingCallbacks = mutableListOf<(Long, Boolean) -> Unit>()
    /**
     * False from the moment getScanJunkSize starts work until notifyJunkSizeCallbacks runs; while
     * false, new callers are only queued.
     */
    private var scanIdle = true

    /**
     * Replaced with a new list at each startScan and appended to from the IO coroutine; readers
     * take copies through copyJunkList.
     */
    private var junkList = mutableListOf<JunkBean>() // 垃圾列表（异步更新）
    init {
        val externalStorageDirectory = Environment.getExternalStorageDirectory()
        cacheDirMap[externalStorageDirectory.toString() + ej.oO0O0OoO("")] = ej.oO0O0OoO("")
        cacheDirMap[externalStorageDirectory.toString() + ej.oO0O0OoO("")] = ej.oO0O0OoO("")
        cacheDirMap[externalStorageDirectory.toString() + ej.oO0O0OoO("")] = ej.oO0O0OoO("")
        cacheDirMap[externalStorageDirectory.toString() + ej.oO0O0OoO("")] = ej.oO0O0OoO("")
        residualFileMap[ej.oO0O0OoO("")] = ej.oO0O0OoO("")
        residualFileMap[ej.oO0O0OoO("")] = ej.oO0O0OoO("")
        residualFileMap[ej.oO0O0OoO("")] = ej.oO0O0OoO("")
        residualFileMap[ej.oO0O0OoO("")] = ej.oO0O0OoO("")
        junkList = mutableListOf()
        scanIdle = true
    }

    /**
     * 读取上次扫描垃圾大小（无则返回0）
     */
    private fun readCachedJunkSize(): Long {
        return KeyValueStore.getLong(cachedJunkSize, 0L)
    }

    /**
     * 保存扫描垃圾大小
     */
    private fun saveCachedJunkSize(size: Long) {
        KeyValueStore.putLong(cachedJunkSize, size)
    }

    /**
     * 读取上次扫描时间（用于判断10分钟策略）
     */
    private fun readLastScanTime(): Long {
        return KeyValueStore.getLong(lastScanTime, 0L)
    }

    /**
     * 保存本次扫描时间
     */
    private fun saveLastScanTime(time: Long) {
        KeyValueStore.putLong(lastScanTime, time)
    }

    private fun stripPathPrefix(path: String): String {
        // Example: if the match starts at index 20, the result begins at index 21; with no match
        // the path comes back unchanged.
        val androidIndex = path.indexOf(ej.oO0O0OoO(""))
        if (androidIndex != -1) {
            // 去掉匹配位置及之前的部分的第一个字符
            return path.substring(androidIndex + 1, path.length)
        }
        return path
    }

    /**
     * 扫描垃圾文件（快速扫描时遍历全部目录，否则只遍历一半）
     */
    @Synchronized
    fun startScan(
        context: Context,
        callback: (Long) -> Unit,
        realTimeCallback: ((Long) -> Unit)?,
        isFastScan: Boolean
    ) {
        val content = TextReader.readText(context, ej.oO0O0OoO(""))
        var dataList = content.split("\n") as? MutableList<String> ?: return
        if (!isFastScan) {
            // A non-fast scan keeps only the first half of the lines, rounding down: 7 lines give
            // 3.
            dataList = dataList.take(dataList.size / 2).toMutableList()
        }
        // 异步开启
        junkList = mutableListOf()
        junkList.clear()
        // The walk runs on a background coroutine, so startScan returns at once and the result
        // arrives later through notifyJunkSizeCallbacks on the main thread.
        GlobalScope.launch(Dispatchers.IO) {
            dataList.forEach {
                // 扫描列表中的目录
                val fixedPath = externalStoragePath + it.replace("\r", "")
                traversalFile(fixedPath)
            }
            // 扫描缓存目录
            traversalCacheFile(realTimeCallback)
            // 计算总大小并通知回调
            val copyList = copyJunkList()
            // A scan that found entries reports their summed size with true; an empty result
            // reports 0 with false.
            if (copyList.isNotEmpty()) {
                var totalSize = 0L
                copyList.forEach { totalSize += it.size }
                withContext(Dispatchers.Main) { notifyJunkSizeCallbacks(totalSize, true) }
            } else {
                withContext(Dispatchers.Main) { notifyJunkSizeCallbacks(0L, false) }
            }
        }
    }

    /**
     * 通知所有等待回调
     */
    private fun notifyJunkSizeCallbacks(size: Long, isFastScan: Boolean) {
        // The scan and fakeJunkSize call this on Dispatchers.Main. Setting scanIdle afterwards
        // lets the next getScanJunkSize start fresh work.
        pendingCallbacks.forEach { it(size, isFastScan) }
        scanIdle = true
    }


    /**
     * 分类固定目录文件
     */
    private fun classifyJunkFile(file: File){
        val filePath = file.absolutePath
        val fileSize = FileSizeUtils.getFileSize(file)
        // Branches are tried in order and the first match wins, so a path containing the first
        // substring is never checked against the rest. Every branch stores a zero-sized file as 1
        // byte.
        when {
            filePath.contains(ej.oO0O0OoO("")) -> {
                junkList.add(
                    JunkBean(
                        ej.oO0O0OoO(""),
                        file.name,
                        filePath,
                        if (fileSize == 0L) 1L else fileSize,
                        ""
                    )
                )
            }
            filePath.contains(ej.oO0O0OoO("")) -> {
                junkList.add(
                    JunkBean(
                        ej.oO0O0OoO(""),
                        file.name,
                        filePath,
                        if (fileSize == 0L) 1L else fileSize,
                        ""
                    )
                )
            }
            // Applies only when the path contains none of the four substrings; any other path
            // falls to the else branch.
            !filePath.contains(ej.oO0O0OoO("")) &&
                    !filePath.contains(ej.oO0O0OoO("")) &&
                    !filePath.contains(ej.oO0O0OoO("")) &&
                    !filePath.contains(ej.oO0O0OoO("")) -> {
                junkList.add(
                    JunkBean(
                        ej.oO0O0OoO(""),
                        file.name,
                        filePath,
                        if (fileSize == 0L) 1L else fileSize,
                        ""
                    )
                )
            }

            else -> {
                junkList.add(
                    JunkBean(
                        ej.oO0O0OoO(""),
                        file.name,
                        filePath,
                        if (fileSize == 0L) 1L else fileSize,
                        ""
                    )
                )
            }
        }
    }

    /**
     * 遍历缓存目录
     */
    private suspend fun traversalCacheFile(realTimeCallback: ((Long) -> Unit)?) {
        withContext(Dispatchers.IO) {
            // Each direct child of this base folder is checked for two fixed subpaths; missing or
            // empty ones add nothing.
            val filePath = Environment.getExternalStorageDirectory().toString() + ej.oO0O0OoO("")
            val cacheBaseFile = File(filePath)
            // 判断某个文件夹目录是否存在
            val exists = cacheBaseFile.exists()
            if (exists) {
                // 遍历子目录
                cacheBaseFile.listFiles()?.forEach {
                    // Entries here keep their real size and are skipped at 0, unlike
                    // classifyJunkFile, which records 1 byte. The last JunkBean field gets the
                    // child's path trimmed by stripPathPrefix.
                    val firstCacheFile = File(it.absolutePath + ej.oO0O0OoO(""))
                    val size = FileSizeUtils.getFileSize(firstCacheFile)
                    if (firstCacheFile.exists()) {
                        if (size > 0L) {
                            junkList.add(
                                JunkBean(
                                    ej.oO0O0OoO(""),
                                    firstCacheFile.name,
                                    firstCacheFile.path,
                                    size,
                                    stripPathPrefix(it.absolutePath)
                                )
                            )
                        }
                    }
                    val secondCacheFile = File(it.absolutePath + ej.oO0O0OoO(""))
                    val size2 = FileSizeUtils.getFileSize(secondCacheFile)
                    if (secondCacheFile.exists()) {
                        if (size2 > 0L) {
                            junkList.add(
                                JunkBean(
                                    ej.oO0O0OoO(""),
                                    secondCacheFile.name,
                                    secondCacheFile.path,
                                    size2,
                                    stripPathPrefix(it.absolutePath)
                                )
                            )
                        }
                    }
                    // Fires once per child on the IO thread with both sizes added, e.g. 4096 and 0
                    // give 4096.
                    realTimeCallback?.invoke(size + size2)
                }
            }else{
                // When the base folder is missing the progress callback still fires once, with 0.
                realTimeCallback?.invoke(0L)
            }
        }

    }

    /**
     * 获取垃圾大小：空闲时开始扫描，否则等待当前扫描结束后回调
     */
    @Synchronized
    fun getScanJunkSize(
        context: Context,
        block: (Long, Boolean) -> Unit,
        realTimeCallback: ((Long) -> Unit)? = null,
        isFastScan: Boolean = false
    ) {
        // A caller arriving during a scan gets the same result as the first caller instead of
        // starting another walk.
        if (!scanIdle) {
            // 1. 扫描进行中，将回调加入pending列表，扫描完成后会被通知
            pendingCallbacks.add(block)
            return
        }
        // 2. 若空闲，则加锁并启动扫描逻辑
        scanIdle = false
        // Clearing first drops callbacks already served by the previous result, so each one fires
        // once.
        pendingCallbacks.clear()
        pendingCallbacks.add(block)

        // A real scan runs only when ValueChecker.check accepts the value from CommonApp;
        // otherwise the size comes from fakeJunkSize.
        if (ValueChecker.check(CommonApp.getInstance().getClean(), ej.oO0O0OoO(""))) {
            startScan(
                context,
                { size ->
                    if (size <= 0L) {
                        fakeJunkSize(block)
                    } else {
                        notifyJunkSizeCallbacks(size, true)
                    }
                },
                realTimeCallback,
                isFastScan
            )
        } else {
            // fakeJunkSize reaches block through pendingCallbacks, where it was just added, not
            // through its parameter.
            fakeJunkSize(block)
        }
    }

    /**
     * 10分钟内免扫描逻辑
     */
    private fun fakeJunkSize(block: (Long, Boolean) -> Unit) {
        // After a one-second delay, a new random size is made only if more than 600,000 ms (10 ×
        // 60 × 1000) have passed since the stored time. Otherwise the stored size is repeated.
        // With no stored time the default 0 makes the first call always produce a new size.
        GlobalScope.launch(Dispatchers.Main) {
            delay(1000)
            val now = System.currentTimeMillis()
            val last = readLastScanTime()
            if (now - last > 10 * 60 * 1000) {
                // A whole number of mebibytes from 30 to 1000: 30 gives 30 × 1024 × 1024 =
                // 31,457,280 bytes. Size and time are stored before callbacks run, so calls within
                // the next ten minutes report the same value.
                val fakeSize = (30..1000).random().toLong() * 1024 * 1024
                saveCachedJunkSize(fakeSize)
                saveLastScanTime(System.currentTimeMillis())
                notifyJunkSizeCallbacks(fakeSize, false)
            } else {
                val size = readCachedJunkSize()
                notifyJunkSizeCallbacks(size, false)
            }
        }
    }

    /**
     * 按类型统计垃圾文件大小，返回格式化后的大小
     */
    fun getFormattedJunkSizeByType(type: String): Pair<String, String> {
        val copyList = copyJunkList()
        // 计算copyList中所有符合 type 要求的垃圾文件大小之和（字节数）
        val totalSize = copyList.filter { it.type == type }.sumOf { it.size }
        return FileSizeUtils.sizeLabel(totalSize)
    }

    // 删除文件
    private fun deleteFile(file: File) {
        try {
            file.delete()
        } catch (e: IOException) {
        }
    }

    /**
     * 清理文件夹下的所有垃圾文件
     */
    private suspend fun cleanFolderJunk(pathList: List<String>) {
        withContext(Dispatchers.IO) {
            // Each path is trimmed of carriage returns and handed to deleteFolder, which also
            // handles plain files.
            pathList.forEach { deleteFolder(it.replace("\r","")) }
        }
    }

    /**
     * 执行清理逻辑
     */
    fun cleanJunk(block: (Boolean) -> Unit) {
        // Paths are copied on the calling thread before the coroutine starts, so entries a scan
        // adds afterwards are not part of this deletion.
        val copyList = copyJunkList()
        val pathList = mutableListOf<String>()
        copyList.forEach { pathList.add(it.path) }

        GlobalScope.launch(Dispatchers.Main) {
            cleanFolderJunk(pathList)
            // block gets true once every path has been processed, whatever each File.delete
            // returned.
            block(true)
        }
    }

    /**
     * 垃圾文件列表拷贝
     */
    fun copyJunkList(): MutableList<JunkBean> {
        val copyList = mutableListOf<JunkBean>()
        // A shallow copy: the list is new but holds the same JunkBean objects, so callers can
        // iterate it while a scan keeps appending to junkList.
        copyList.addAll(junkList)
        return copyList
    }


    /**
     * 遍历文件夹下的所有文件和文件夹
     */
    private suspend fun traversalFile(filePath: String) {
        withContext(Dispatchers.IO) {
            // A plain file is classified directly; for a folder, each child is handled below,
            // recursing into subfolders.
            val file = FileHelper.getFileByPath(filePath)
            if (file.isFile) { // 文件
                classifyJunkFile(file)
            } else { // 文件夹
                // 扫描文件夹列表
                val fileList = FileHelper.getFileByPath(filePath)?.listFiles()
                if (fileList != null) {
                    for (f in fileList) {
                        val path = f.path
                        if (!f.isFile) {
                            // A folder whose path equals a key is recorded whole with the mapped
                            // name, and a size of 0 is stored as 1 byte.
                            if (cacheDirMap.keys.contains(path)) {
                                val name = cacheDirMap[path]
                                name?.let {
                                    val fileSize = FileSizeUtils.getFileSize(f)
                                    val formattedSize = if (fileSize == 0L) 1L else fileSize

                                    junkList.add(
                                        JunkBean(
                                            ej.oO0O0OoO(""),
                                            it,
                                            path,
                                            formattedSize,
                                            ""
                                        )
                                    )
                                }
                            }
                            if (residualFileMap.keys.contains(path)) {
                                val name = residualFileMap[path]
                                name?.let {
                                    val fileSize = FileSizeUtils.getFileSize(f)
                                    val formattedSize = if (fileSize == 0L) 1L else fileSize

                                    junkList.add(
                                        JunkBean(
                                            ej.oO0O0OoO(""),
                                            it,
                                            path,
                                            formattedSize,
                                            ""
                                        )
                                    )
                                }
                            }
                            // A folder counted whole above is not walked again.
                            if (!cacheDirMap.keys.contains(path) && !residualFileMap.keys.contains(path)) traversalFile(f.path)
                        } else {
                            classifyJunkFile(f)
                        }
                    }
                }
            }
        }
    }

    /**
     * 删除文件夹及其中的所有内容
     */
    fun deleteFolder(path: String) {
        // Works for plain files too: listFiles gives null for a file, so only the final deleteFile
        // runs.
        val folderFile: File = FileHelper.getFileByPath(path)
        if (!folderFile.exists()) {
            return
        }
        val list: Array<File>? = folderFile.listFiles()
        if (list != null) {
            for (file in list) {
                if (file.isFile) {
                    deleteFile(file)
                } else {
                    // Children go first because java.io.File.delete removes a directory only when
                    // it is empty.
                    deleteFolder(file.path)
                    deleteFile(file)
                }
            }
        }
        deleteFile(folderFile)
    }

}
