// Stand-in for the maker's network answer callback.
package com.xmiles.tool.network.response

fun interface IResponse<T> {
    fun onSuccess(data: T)
}
