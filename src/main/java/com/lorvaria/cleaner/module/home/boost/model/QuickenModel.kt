package com.lorvaria.cleaner.module.home.boost.model

/** The boost ("quicken") model; the finish view only holds one. */
class QuickenModel
