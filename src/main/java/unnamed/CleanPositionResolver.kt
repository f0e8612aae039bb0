package unnamed

/** The cleaner module's placement rules. */
class CleanPositionResolver : PositionResolver
