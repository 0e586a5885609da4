package com.calrelor.mpa.data.models

/**
 * The mobile host's envelope: the payload sits under "data".
 */
open class DataResponse<T>(open val data: T)
