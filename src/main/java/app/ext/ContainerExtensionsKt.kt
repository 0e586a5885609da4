package app.ext

import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

/**
 * Lets a chain end with addToContainer, so the container's clear or dispose releases it.
 */
fun Disposable.addToContainer(container: CompositeDisposable) { container.add(this) }
