package com.lorvaria.cleaner.module.home.boost.data

/** An app that a boost closes; the finish view only holds a list of them. */
class BoostAppInfo
