package com.lorvaria.cleaner.module.home.newfunction.funcion.deepclean.viewmodel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import com.lorvaria.cleaner.R
import unnamed.JunkItem
import unnamed.SizeFormatter
import kotlin.random.Random

class DeepCleanViewModel(application: Application) : AndroidViewModel(application) {

    private val _items = MutableLiveData<List<JunkItem>>()
    val items: MutableLiveData<List<JunkItem>>
        get() {
            return _items
        }

    /**
     * 生成深度清理展示用的垃圾数据
     *
     * 垃圾文件占总垃圾的25%～64%，其余为缓存
     *
     * 另有一项大小在2500～8000之间随机
     */
    fun generateJunkItems(totalSize: Long) {
        val items = mutableListOf<JunkItem>()
        val junkTotalSize = totalSize.toDouble()

        val fileGarbageExactSize = Random.nextLong(25, 65) * 0.01 * junkTotalSize
        val fileGarbageSize = fileGarbageExactSize.toLong()
        val garbageFileFormat = SizeFormatter.format(fileGarbageSize)

        items.add(
            JunkItem(
                unnamed.StringHelper.decrypt(""),
                R.drawable.ic_tthc,
                garbageFileFormat,
                fileGarbageSize,
                R.drawable.ic_deep_clean_selected,
                true
            )
        )
        val appSize = Random.nextLong(2500, 8001)
        val appFormat = SizeFormatter.format(appSize)
        items.add(JunkItem(unnamed.StringHelper.decrypt(""), R.drawable.ic_tthc, appFormat, appSize, R.drawable.ic_deep_clean_selected, true))
        val cacheJunkSize = (junkTotalSize - fileGarbageExactSize).toLong()
        val cacheFormat = SizeFormatter.format(cacheJunkSize)
        items.add(JunkItem(unnamed.StringHelper.decrypt(""), R.drawable.ic_tthc, cacheFormat, cacheJunkSize, R.drawable.ic_deep_clean_selected, true))
        _items.postValue(items)
    }
}
