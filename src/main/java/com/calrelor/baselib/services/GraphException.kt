/*
 * Exception holding a GraphQL failure message plus optional Apollo errors.
 */
package com.calrelor.baselib.services

import com.apollographql.apollo.api.Error

data class GraphException(override val message: String, val errors: List<Error>? = null) : Exception(message)
