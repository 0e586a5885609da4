package app.ext

import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.rxjava3.disposables.CompositeDisposable as CompositeDisposable3
import io.reactivex.rxjava3.disposables.Disposable as Disposable3

/**
 * Lets a chain end with addToContainer, so the container's clear or dispose releases it.
 */
infix fun Disposable.addToContainer(container: CompositeDisposable) { container.add(this) }

infix fun Disposable3.addToContainer(container: CompositeDisposable3) { container.add(this) }

/** An RxJava 3 subscription held by an RxJava 2 container: its clear or dispose disposes this. */
infix fun Disposable3.addToContainer(container: CompositeDisposable) { container.add(io.reactivex.disposables.Disposables.fromAction(::dispose)) }

/** Same as [addToContainer]: the bag's clear or dispose releases this subscription. */
infix fun Disposable.disposeBy(bag: CompositeDisposable) = addToContainer(bag)

infix fun Disposable3.disposeBy(bag: CompositeDisposable3) = addToContainer(bag)

infix fun Disposable3.disposedBy(bag: CompositeDisposable3) = addToContainer(bag)

infix fun Disposable.addToDisposeBag(bag: CompositeDisposable) = addToContainer(bag)
