package com.quavafen.base_clean.data

/** One junk entry found by the scan: its type, name, path, size in bytes and the app folder it belongs to. */
class JunkBean(val type: String, val name: String, val path: String, val size: Long, val packageName: String)
