// Stand-in for the maker's modular-UI view model base: a module page's model names its position resolver.
package com.xmiles.toolmodularui

import androidx.lifecycle.ViewModel
import unnamed.PositionResolver

abstract class ModularViewModel : ViewModel() {
    abstract fun getPositionResolver(): PositionResolver
}
