package unnamed

/** Placement rules a modular page hands to the modular UI. */
interface PositionResolver
