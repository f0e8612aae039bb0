package com.lorvaria.cleaner.module.home.newfunction.funcion.autoquicenandclean.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.lorvaria.cleaner.data.CommodityBean
import com.xmiles.tool.member.MemberService

class VipDialogViewModel : ViewModel() {
    val vipState = MutableLiveData<Boolean>()
    val commodityList = MutableLiveData<List<CommodityBean>>()

    /** Asks the member service whether the user is VIP; a user without VIP gets the commodities once. */
    fun requestVipInfo() {
        isVip = MemberService.isPaid
        vipState.value = isVip
        if (!isVip && commodityList.value == null) {
            commodityList.value = MemberService.getCommodityList()
        }
    }

    companion object {
        @JvmStatic
        var isVip = false
    }
}
