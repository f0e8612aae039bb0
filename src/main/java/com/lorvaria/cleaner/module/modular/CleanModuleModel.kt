/*
 * Modular view model whose getPositionResolver returns a new CleanPositionResolver on every call.
 */
package com.lorvaria.cleaner.module.modular

import com.xmiles.toolmodularui.ModularViewModel
import unnamed.CleanPositionResolver
import unnamed.PositionResolver

class CleanModuleModel : ModularViewModel() {

    override fun getPositionResolver(): PositionResolver {
        return CleanPositionResolver()
    }
}
