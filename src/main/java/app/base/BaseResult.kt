/*
 * Abstract result base whose private constructor lets only nested classes, like DefaultResult,
 * extend it.
 */
package app.base

abstract class BaseResult private constructor() {
    class DefaultResult : BaseResult() {
        companion object
    }

}
