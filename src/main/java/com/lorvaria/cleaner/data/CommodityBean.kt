package com.lorvaria.cleaner.data

import java.io.Serializable

/** A VIP commodity offered by the member service. */
data class CommodityBean(val id: String, val name: String, val price: String) : Serializable
