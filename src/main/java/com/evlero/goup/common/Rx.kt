/*
 * Provides the shared schedulers and a helper that files a subscription into a
 * CompositeDisposable. It also provides an operator that turns Retrofit and socket failures into
 * the app's own exception types, so screens can react by type.
 */
package com.evlero.goup.common

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import retrofit2.HttpException
import java.io.IOException
import java.net.SocketTimeoutException
import java.util.concurrent.TimeoutException

val schedulerIo = Schedulers.io()

val androidMainThreadScheduler = AndroidSchedulers.mainThread()

/**
 * Lets a chain end with .addTo(disposable), so the screen's clear disposes it.
 */
fun Disposable.addTo(disposable: CompositeDisposable) {
    disposable.add(this)
}

class ServerErrorException : Exception()
class ServerUnreachableException : Exception()
class BadRequest : Exception()
class NotFound : Exception()
class ManyRequest : Exception()
class UnAuthorizedException : Exception()

/**
 * Codes are tested in order, so any code from 500 up gives ServerErrorException, and codes with no
 * case, such as 403, pass through unchanged. SocketTimeoutException is itself an IOException, so
 * it must be tested first or it would be reported as unreachable.
 */
fun <T> Observable<T>.mapNetworkErrors(): Observable<T> = onErrorResumeNext { error: Throwable ->
    Observable.error(when {
        error is HttpException && error.code() >= 500 -> ServerErrorException()
        error is HttpException && error.code() == 400 -> BadRequest()
        error is HttpException && error.code() == 404 -> NotFound()
        error is HttpException && error.code() == 429 -> ManyRequest()
        error is HttpException && error.code() == 401 -> UnAuthorizedException()
        error is SocketTimeoutException -> TimeoutException()
        error is IOException -> ServerUnreachableException()
        else -> error
    })
}
