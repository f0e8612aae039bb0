package com.lorvaria.cleaner.application.init

/** The hint class the ad SDK is given at start-up (buildSceneParams) for before a log-out. */
class BeforeLogoutHint
