/*
 * Each HEAD call targets an absolute host that overrides the base URL and reports only success or
 * failure.
 */
package com.telmetia.leopard.api.generic

import io.reactivex.Completable
import retrofit2.http.HEAD

interface BlockerCheckService {
    @HEAD("https://api2.branch.io")
    fun checkBranch1(): Completable

    @HEAD("https://api.branch.io")
    fun checkBranch2(): Completable

    @HEAD("https://www.google.com")
    fun checkControl(): Completable
}
