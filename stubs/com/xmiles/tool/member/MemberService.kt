// Stand-in for the maker's member (VIP) and billing service: answers unpaid and lists one plain commodity.
package com.xmiles.tool.member

import com.lorvaria.cleaner.data.CommodityBean

object MemberService {
    /** Only a test's own call sets this. */
    @JvmStatic
    var isPaid = false

    fun getCommodityList() = listOf(CommodityBean("vip", "会员", "0"))

    fun pay(commodityId: String) = isPaid
}
