package app.quality

/**
 * millisPerWord: reading time a block's words need at least (the survey's speeding threshold);
 * maxUiShown: how many speeding warnings a survey shows at most.
 */
data class QualitySetting(val millisPerWord: Int, val maxUiShown: Int)
